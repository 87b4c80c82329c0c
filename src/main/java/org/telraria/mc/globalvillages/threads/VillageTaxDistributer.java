/*
 * Collects tax distribution tasks in one shared static list and runs them together on the
 * "VillageTaxDistributer" pool, blocking until each one has finished. Callers clear the list, add
 * the tasks for the round and then run them; without the clear, tasks from an earlier round run
 * again.
 */
package org.telraria.mc.globalvillages.threads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class VillageTaxDistributer {

    @SuppressWarnings("unused")
    private VillageTaxDistributer() {
    }

    private static final List<Callable<VillageTaxDistributionTask>> tasks = new ArrayList<>();

    public static void clearTasks() {
        tasks.clear();
    }

    public static void addTask(VillageTaxDistributionTask task) {
        tasks.add(task);
    }

    public static List<Future<VillageTaxDistributionTask>> runDistributions() throws InterruptedException {
        GVScanner scanner = GVScanner.get("VillageTaxDistributer", 4);
        return scanner.invokeAll(tasks);
    }
}
