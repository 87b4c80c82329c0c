// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: the common setup event; queued work runs when host.ModLoader calls runEnqueuedWork.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public synchronized CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            try {
                task.run();
                future.complete(null);
            } catch (RuntimeException | Error e) {
                future.completeExceptionally(e);
                throw e;
            }
        });
        return future;
    }

    /** Host side: runs the queued work in order on the calling thread; a failing task fails the load. */
    public void runEnqueuedWork() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(work);
            work.clear();
        }
        tasks.forEach(Runnable::run);
    }
}
