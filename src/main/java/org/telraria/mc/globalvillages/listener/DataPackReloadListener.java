/*
 * Runs on every data pack reload. It refreshes the active-mod list, then has each data manager in
 * GVDataManagers.MANAGERS load from the new resource manager on the background executor. Only
 * after all of that does the future wait on the preparation barrier, and then it logs completion.
 * If any step throws, the returned future completes exceptionally, and the "Done" message is
 * skipped.
 */
package org.telraria.mc.globalvillages.listener;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

import org.telraria.mc.globalvillages.ActiveMods;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.datapack.managers.ADataManager;
import org.telraria.mc.globalvillages.datapack.managers.GVDataManagers;

public class DataPackReloadListener implements PreparableReloadListener {

    @Override
    public CompletableFuture<Void> reload(PreparationBarrier preparationBarrier, ResourceManager resourceManager, ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor) {
        // The loading work runs on backgroundExecutor rather than the game thread. The namespace
        // set it returns is just the value handed on to the barrier.
        return CompletableFuture.supplyAsync(() -> {
                    // This runs before any manager loads, so every loadData call sees the
                    // refreshed list.
                    ActiveMods.updateActiveMods();
                    GVLogger.info("Starting datapack reload");
                    GVLogger.debug("Available name spaces: %s", resourceManager.getNamespaces());
                    // Managers load one after another in the iteration order of MANAGERS.
                    for (ADataManager<?> manager : GVDataManagers.MANAGERS) {
                        manager.loadData(resourceManager);
                    }
                    // preparationBarrier.wait holds the chain until every reload listener has
                    // finished preparing, and only then does thenRun log.
                    return resourceManager.getNamespaces();
                },
                        backgroundExecutor )
                .thenCompose(preparationBarrier::wait)
                .thenRun(() -> GVLogger.info("Done reloading datapack"));
    }
}
