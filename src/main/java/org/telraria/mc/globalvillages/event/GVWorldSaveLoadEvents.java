package org.telraria.mc.globalvillages.event;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.threads.GVScanner;

/**
 * This class handles loading and saving global villages data based
 * on the game bus level load and save events.
 */
@EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class GVWorldSaveLoadEvents {
    private GVWorldSaveLoadEvents() { }

    /**
     * On world load we load the data of global villages
     * @param event The world load event
     */
    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // LevelEvent also fires for client-side levels. Only ServerLevel instances carry saved
        // village data, so other levels are ignored.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            GVLogger.info("Loading global villager data for: " + serverLevel.dimension());

            /**
             * Load village data for the specific dimension
             */
            GlobalVillageSaveHandler.load(serverLevel.dimension());

            /**
              * Once loaded, force the VillageDataManager to re-validate the villages
              */
            VillageDataManager.validate(serverLevel);
        }
    }

    /**
     * On world save we validate the data of global villages
     * @param event The world save event
     */
    @SubscribeEvent
    public static void onLevelSave(LevelEvent.Save event) {
        // Only server levels are handled here, the same as on load.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            GVLogger.info("Saving global villager data for dimension: " + serverLevel.dimension());

            /**
             * Ensure village data is currently validate on save
             */
            VillageDataManager.validate(serverLevel);

        }
    }

    /**
     * On server shutting down, clean up
     * @param event The server stopping event
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        GVLogger.debug("Server shutting down canceling all running tasks.");
        // Background scanners are stopped here so their tasks do not keep running against a server
        // that is shutting down.
        GVScanner.shutdownScanners();
    }
}
