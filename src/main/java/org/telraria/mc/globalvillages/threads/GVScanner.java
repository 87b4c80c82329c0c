/*
 * Keeps one fixed-size thread pool per caller name and sends each kind of scan work to its own
 * pool. get creates a pool the first time a name is used. submit and invokeAll pass work to that
 * pool unless the calling thread is already interrupted. shutdownScanners stops every pool and
 * starts an empty registry.
 */
package org.telraria.mc.globalvillages.threads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.telraria.mc.globalvillages.GVLogger;

public class GVScanner {
    // Worker threads ask for the section pool too, so the map must take concurrent calls.
    private static volatile Map<String, GVScanner> scanners = new ConcurrentHashMap<>();

    /**
     * The thread count only matters the first time a name is seen; later calls with another count
     * get the existing pool unchanged.
     */
    public static GVScanner get(String className, int threadCount) {
        return scanners.computeIfAbsent(className, name -> new GVScanner(name, threadCount));
    }

    public static void shutdownScanners() {
        for (Map.Entry<String, GVScanner> entry : scanners.entrySet()) {
            GVLogger.debug("Shutting down scanner '%s'", entry.getKey());
            // Each pool stops on its own thread, because shutdown can wait about nine seconds and
            // the caller should not block on it.
            Thread t = new Thread(() -> entry.getValue().shutdown());
            t.start();
        }
        // With a fresh map, a later get with the same name creates a new pool instead of returning
        // a stopped one.
        scanners = new ConcurrentHashMap<>();
    }

    private final ExecutorService executor;
    private final String name;

    private GVScanner(String name, int threadCount) {
        this.executor = Executors.newFixedThreadPool(threadCount);
        this.name = name;
    }

    public Future<?> submit(Runnable task) {
        // An interrupted caller gets null and nothing is queued.
        if (!Thread.currentThread().isInterrupted()) {
            return executor.submit(task);
        }
        return null;
    }

    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        if (!Thread.currentThread().isInterrupted()) {
            return this.executor.invokeAll(tasks);
        }
        return new ArrayList<>();
    }

    private void shutdown() {
        GVLogger.debug("Shutting down scanner '%s'", this.name);
        this.executor.shutdown();
        try {
            // Waits up to three rounds of three seconds; after any round with tasks still running,
            // shutdownNow interrupts the workers, which the scan tasks check between blocks.
            for (int i = 0; i < 3; i++) {
                if (!this.executor.awaitTermination(3, TimeUnit.SECONDS)) {
                    GVLogger.debug("Waiting for scanner '%s' to shut down...", this.name);
                    this.executor.shutdownNow();
                }
            }
            Thread.currentThread().interrupt();
        } catch (InterruptedException ie) {
            GVLogger.error("Shutdown throw InterruptedException");
            Thread.currentThread().interrupt();
        }
    }
}
