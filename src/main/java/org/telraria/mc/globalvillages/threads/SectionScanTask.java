/*
 * Counts beds, doors, farmed crops and a waystone position inside one box of block positions
 * around a village center, as one of several parallel parts of a village scan. call walks every
 * position from start to end, skips the center itself and sorts each non-air block into a counter;
 * the getters are read after call returns. Interruption is checked on every block, so a pool
 * shutdown stops the walk early.
 */
package org.telraria.mc.globalvillages.threads;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.Callable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.RuntimeInterruptedException;
import org.telraria.mc.globalvillages.helpers.GVIdHelper;
import org.telraria.mc.globalvillages.helpers.GVModHelper;
import org.telraria.mc.globalvillages.helpers.GVTimeHelper;
import org.telraria.mc.globalvillages.savedata.FarmlandData;
import org.telraria.mc.globalvillages.savedata.VillageData;

public class SectionScanTask implements Callable<SectionScanTask> {

    private final ServerLevel level;
    private final BlockPos centerPos;
    private final BlockPos start;
    private final BlockPos end;

    /**
     * Counts every visited position except the center, air included.
     */
    private int totalBlocks;
    private int beds;
    private int doors;
    private FarmlandData farmland;
    private BlockPos waystoneBlock;

    public int getBeds() {
        return this.beds;
    }

    public int getDoors() {
        return this.doors;
    }

    public int getTotalBlocks() {
        return this.totalBlocks;
    }

    public Map<String, Integer> getFarmland() {
        return this.farmland;
    }

    public BlockPos getWaystoneBlock() {
        return this.waystoneBlock;
    }

    public SectionScanTask(ServerLevel level, BlockPos centerPos, BlockPos start, BlockPos end) {
        this.level = level;
        this.centerPos = centerPos;
        this.start = start;
        this.end = end;
    }

    /**
     * A section's results are merged only when the village's stored position equals the center
     * this task was built with.
     */
    public boolean isForVillage(VillageData data) {
        return centerPos.equals(data.getPos());
    }

    @Override
    public SectionScanTask call() {
        GVLogger.info("Section scanning task started");
        if (!Thread.currentThread().isInterrupted()) {
            LocalDateTime startTime = LocalDateTime.now();
            // Counters are reset on every call, so a rerun does not add onto earlier results.
            this.beds = 0;
            this.doors = 0;
            this.totalBlocks = 0;
            this.farmland = new FarmlandData();
            try {
                // The box is inclusive on both ends: start (0,0,0) and end (2,2,2) visit 27
                // positions.
                BlockPos.betweenClosedStream(this.start, this.end).forEach(this::scanBlock);
                String time = GVTimeHelper.getTimeString(startTime, LocalDateTime.now());
                GVLogger.info("Section scanning task ended in %s", time);
            } catch (RuntimeInterruptedException e) {
                GVLogger.info("Section scanning task interupted");
                Thread.currentThread().interrupt();
            }
        } else {
            GVLogger.info("Section scanning interrupted");
        }

        // Returns this either way, so an interrupted task hands back whatever it counted before it
        // stopped.
        return this;
    }

    private void scanBlock(BlockPos pos) throws RuntimeInterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new RuntimeInterruptedException();
        }
        if (!pos.equals(this.centerPos)) {
            this.totalBlocks++;
            BlockState state = this.level.getBlockState(pos);
            Block block = state.getBlock();
            if (GVIdHelper.isNotAir(block)) {
                proccessBlock(block, pos);
            }
        }
    }

    private void proccessBlock(Block block, BlockPos pos) {
        if (block instanceof BedBlock) {
            this.beds++;
        } else if (block instanceof DoorBlock) {
            this.doors++;
        } else if (block instanceof FarmBlock) {
            // For farmland the block above is counted, such as a crop planted on it; bushes are
            // skipped here because the bush branch counts them when their own position is visited,
            // so they are not counted twice.
            BlockState blockAboveState = this.level.getBlockState(pos.offset(0, 1, 0));
            if (blockAboveState != null && GVIdHelper.isNotAir(blockAboveState) && !isFarmableBush(blockAboveState)) {
                this.farmland.addFarmlandBlock(GVIdHelper.blockId(blockAboveState));
            }
        } else if (isFarmableBush(block)) {
            this.farmland.addFarmlandBlock(GVIdHelper.blockId(block));
        } else {
            // Only blocks that fit none of the branches above are checked for a waystone; if the
            // box holds several, the last one visited is kept.
            this.waystoneCheck(block, pos);
        }
    }

    private boolean isFarmableBush(BlockState blockState) {
        return isFarmableBush(blockState.getBlock());
    }

    /**
     * Accepts sweet berry bushes plus the two mod bush kinds that GVModHelper recognises.
     */
    private boolean isFarmableBush(Block block) {
        return block instanceof SweetBerryBushBlock
                || GVModHelper.isVineryGrapeBushBlock(block) || GVModHelper.isSourceBerryBushBlock(block);
    }

    private boolean waystoneCheck(Block block, BlockPos pos) {
        if (GVModHelper.isWaystoneBlock(block)) {
            this.waystoneBlock = pos.immutable();
            return true;
        }
        return false;
    }
}
