/*
 * Scans the cube around a village center block and writes the resulting block counts into that
 * village's data. run sets the village name and splits the cube into eight octants. It has them
 * scanned in parallel on the section pool while it waits, merges their counts into a temporary
 * record and only then copies the totals into the shared VillageData. At the end it posts itself
 * back to the server thread, where the center block entity reads the data and the waystone through
 * the getters.
 */
package org.telraria.mc.globalvillages.threads;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.helpers.GVTimeHelper;
import org.telraria.mc.globalvillages.helpers.GVTranslationHelper;
import org.telraria.mc.globalvillages.savedata.VillageData;

public class VillageScanTask implements Runnable {

    private final ServerLevel level;
    private final VillageCenterBlockEntity villageCenter;

    private final VillageData villageData;
    private List<BlockPos> entityBlocks;
    private BlockPos waystoneBlock;

    public VillageScanTask(
            ServerLevel level,
            VillageCenterBlockEntity villageCenter,
            VillageData data) {
        this.level = level;
        this.villageCenter = villageCenter;
        this.villageData = data;
    }

    @Override
    public void run() {
        try {
            LocalDateTime startTime = LocalDateTime.now();
            GVLogger.info("Village scanning task started");
            int radius = Config.villageSize;
            GVLogger.debug("radius: %d", radius);
            String villageCenterId = this.villageCenter.getStringId();
            GVLogger.debug("villageCenterId: %s", villageCenterId);
            String owner = this.villageCenter.getOwner().toString();
            GVLogger.debug("owner: %s", owner);
            BlockPos centerPos = this.villageCenter.getBlockPos();
            GVLogger.debug("centerPos: %s", centerPos);
            // The name is updated before scanning, so it changes even if the scan later fails.
            this.villageData.setName(GVTranslationHelper.getTranslatedText(this.villageCenter.getCustomName()));
            GVLogger.debug("name: %s", this.villageData.getName());
            scanBlocks(radius, centerPos);
            String time = GVTimeHelper.getTimeString(startTime, LocalDateTime.now());
            GVLogger.info("Village scanning ended in %s", time);

            MinecraftServer server = this.level.getServer();
            // onScanComplete runs on the main server thread rather than on this worker; it is also
            // posted when scanBlocks returned early after a failed section, and villageData then
            // keeps its earlier counts.
            server.execute(() -> this.villageCenter.onScanComplete(this));

        } catch (InterruptedException e) {
            GVLogger.error("Village scan interupted: " + e.getMessage());
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            GVLogger.error("Village scan failed: " + e.getMessage(), e);
        }
    }

    /**
     * The eight boxes split each axis into -radius..-1 and 0..radius, so together they cover the
     * cube of side 2*radius+1 with no overlap; with radius 2 that is 5*5*5 = 125 positions, or 124
     * once the center is skipped.
     */
    private List<Callable<SectionScanTask>> getScanSections(int radius, BlockPos centerPos) {
        List<Callable<SectionScanTask>> tasks = new ArrayList<>(8);
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(-radius, -radius, -radius),
                centerPos.offset(-1, -1, -1)));
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(0, -radius, -radius),
                centerPos.offset(radius, -1, -1)));
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(-radius, -radius, 0),
                centerPos.offset(-1, -1, radius)));
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(0, -radius, 0),
                centerPos.offset(radius, -1, radius)));
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(-radius, 0, -radius),
                centerPos.offset(-1, radius, -1)));
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(0, 0, -radius),
                centerPos.offset(radius, radius, -1)));
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(-radius, 0, 0),
                centerPos.offset(-1, radius, radius)));
        tasks.add(new SectionScanTask(this.level, centerPos, centerPos.offset(0, 0, 0),
                centerPos.offset(radius, radius, radius)));
        return tasks;
    }

    /**
     * Sections run on a separately named pool, so this village task waiting on them does not
     * occupy a thread they need.
     */
    private void scanBlocks(int radius, BlockPos centerPos) throws InterruptedException {
        List<Callable<SectionScanTask>> tasks = getScanSections(radius, centerPos);
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        // Counts gather in this copy, so villageData is untouched until the sections are merged.
        VillageData tmpData = new VillageData(this.villageData.getVillageId(), this.villageData.getOwnerId(),
                this.villageData.getPos());
        tmpData.resetBlockCounts();

        List<Future<SectionScanTask>> futures = SectionScanner.scanSectionTask(tasks);

        // Futures come back in task order, so when several sections find a waystone, the one from
        // the latest box in getScanSections wins.
        for (final Future<SectionScanTask> future : futures) {
            if (Thread.currentThread().isInterrupted()) {
                // Breaking here still runs the writes below, so the totals from the sections read
                // so far are stored.
                break;
            }
            try {
                final SectionScanTask task = future.get();
                this.onSectionScanCompleted(tmpData, task);
            } catch (ExecutionException e) {
                // A failed section leaves villageData's counts as they were.
                GVLogger.error("Village scan failed: " + e.getMessage(), e);
                return;
            }
        }

        this.villageData.resetBlockCounts();
        // Beds and doors each take two block positions, so the block counts are halved: 6 bed
        // blocks make 3 beds, and an odd 5 rounds down to 2.
        this.villageData.setNumberOfBeds(tmpData.getNumberOfBeds() / 2);
        this.villageData.setNumberOfDoors(tmpData.getNumberOfDoors() / 2);
        this.villageData.addTotalBlocks(tmpData.getTotalBlocks());

        if (!tmpData.getFarmland().isEmpty()) {
            this.villageData.addAll(tmpData.getFarmland());
        }
    }

    private void onSectionScanCompleted(VillageData tmpData, SectionScanTask task) {
        if (task.isForVillage(tmpData)) {
            tmpData.addBeds(task.getBeds());
            tmpData.addDoors(task.getDoors());
            tmpData.addTotalBlocks(task.getTotalBlocks());
            if (!task.getFarmland().isEmpty()) {
                tmpData.addAll(task.getFarmland());
            }
            if (task.getWaystoneBlock() != null) {
                waystoneBlock = task.getWaystoneBlock();
            }
        }
    }

    public VillageData getVillageData() {
        return villageData;
    }

    public List<BlockPos> getEntityBlocks() {
        return entityBlocks;
    }

    public BlockPos getWaystoneBlock() {
        return waystoneBlock;
    }

}
