/*
 * Starts a village scan in the background on the "VillageScanner" pool of four threads and returns
 * at once; the center block entity gets the results later through onScanComplete. Nothing is
 * queued if the calling thread is interrupted.
 */
package org.telraria.mc.globalvillages.threads;

import net.minecraft.server.level.ServerLevel;

import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.savedata.VillageData;

public class VillageScanner {

    private VillageScanner() {
    }

    public static void scanVillage(ServerLevel level, VillageCenterBlockEntity villageCenter, VillageData data) {
        GVScanner scanner = GVScanner.get("VillageScanner", 4);
        VillageScanTask task = new VillageScanTask(level, villageCenter, data);
        scanner.submit(task);
    }
}
