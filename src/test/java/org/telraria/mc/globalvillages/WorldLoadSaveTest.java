/*
 * Restarts a test server on the same world folder and checks what survives: the village whose
 * center still stands reloads, while the one whose block was removed stays out of memory even
 * though its json file remains. Truncated and empty json files written between runs do not stop
 * the load. Scanner executors captured before the stop must all be shut down afterwards, and an
 * item's damage component in center storage must survive the save. The pools helper reaches the
 * scanner executors by reflection.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.threads.GVScanner;

class WorldLoadSaveTest extends GameTest {

    @Test
    void villagesLoadBackAfterRestartAndGoneCentersAreDropped() throws Exception {
        startServer();
        ServerPlayer owner = player("Owner", new BlockPos(0, 64, 0));
        BlockPos keptPos = new BlockPos(-11, 64, 0);
        BlockPos gonePos = new BlockPos(11, 64, 0);
        VillageCenterBlockEntity keptCenter = placeCenter(owner, keptPos);
        String kept = keptCenter.getStringId();
        String gone = placeCenter(owner, gonePos).getStringId();
        // Only the kept center is scanned. Setting day time to 12499 and ticking once is what
        // writes both villages' json files checked below.
        scan(keptCenter);
        level.setDayTime(12499);
        server.tick();
        Path folder = world.resolve("global_villages/village_data/minecraft/overworld");
        assertTrue(Files.exists(folder.resolve(kept + ".json")));
        assertTrue(Files.exists(folder.resolve(gone + ".json")));

        // The gone center's block is removed before the save, and after the save its village is no
        // longer found in memory.
        level.setBlockAndUpdate(gonePos, Blocks.AIR.defaultBlockState());
        ItemStack worn = new ItemStack(Items.IRON_INGOT, 1);
        worn.set(DataComponents.DAMAGE, 7);
        // Slot 53 is the last of the 54 storage slots. The damage value of 7 checks that item
        // components round-trip through the save.
        keptCenter.setItem(53, worn);
        server.save();
        assertNull(VillageDataManager.get(level.dimension(), gone));
        // The executors are captured while the server runs, so the same objects can be checked
        // after the restart.
        List<ExecutorService> pools = pools();
        assertFalse(pools.isEmpty());
        server.stop();
        forgetMemory();
        // a save cut short by a crash: a truncated file and an empty one
        Files.writeString(folder.resolve("cut.json"), Files.readString(folder.resolve(kept + ".json")).substring(0, 40));
        Files.writeString(folder.resolve("empty.json"), "");
        // Starts a new server on the same world folder, so villages can only come back from disk.
        server = MinecraftServer.start(world, "minecraft:plains");
        level = server.overworld();

        assertNotNull(VillageDataManager.get(level.dimension(), kept));
        // The gone village's file is still on disk, yet it is not loaded back.
        assertTrue(Files.exists(folder.resolve(gone + ".json")));
        assertNull(VillageDataManager.get(level.dimension(), gone));
        // Polls for up to 5 seconds in 10 ms steps, so a shutdown that lands a little later still
        // passes. After that the assert below fails.
        long end = System.currentTimeMillis() + 5000;
        while (!pools.stream().allMatch(ExecutorService::isShutdown) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(pools.stream().allMatch(ExecutorService::isShutdown));
        VillageCenterBlockEntity loaded = (VillageCenterBlockEntity) level.getBlockEntity(keptPos);
        assertEquals(7, loaded.getItem(53).get(DataComponents.DAMAGE));
        // A scan of the reloaded center keeps its village registered.
        scan(loaded);
        assertNotNull(VillageDataManager.get(level.dimension(), kept));
    }

    /**
     * Reads GVScanner's private static map "scanners" (hence get(null)) and each scanner's
     * "executor" field. Renaming either field breaks this helper with a
     * ReflectiveOperationException.
     */
    private static List<ExecutorService> pools() throws ReflectiveOperationException {
        Field scanners = GVScanner.class.getDeclaredField("scanners");
        Field executor = GVScanner.class.getDeclaredField("executor");
        scanners.setAccessible(true);
        executor.setAccessible(true);
        List<ExecutorService> pools = new java.util.ArrayList<>();
        for (Object scanner : ((Map<?, ?>) scanners.get(null)).values()) {
            pools.add((ExecutorService) executor.get(scanner));
        }
        return pools;
    }
}
