/*
 * Base class for the game tests. Its static initializer writes the default config and then loads
 * the mod, so the config is in place before loading reads it. Each test calls startServer, which
 * sets server and level; until then they are null and the helpers that use them cannot run. An
 * AfterEach hook stops whatever server the test started. The helpers act through players and the
 * level the way play would: they place blocks, put items in the selected hotbar slot, place a
 * village center, spawn villagers with given profession data and drive a village scan.
 */
package org.telraria.mc.globalvillages;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import host.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.registries.GVItems;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.savedata.route.RouteGraphManager;

/**
 * Loads the mod once per JVM on the stand-in host with the test config, and gives each test its
 * own server on a fresh world folder.
 */
public abstract class GameTest {
    /**
     * Village size 8, route distances 5 to 20, a production alert threshold of 2 and diamond as
     * currency are the values the other tests' positions, counts and expected chat lines are
     * worked out from.
     */
    public static final String CONFIG = String.join("\n", "villageSize = 8", "villageBufferSize = 4",
            "villageScanInterval = 5", "villageEntityScanInterval = 5", "villagerScanInterval = 5",
            "villageCurrency = \"minecraft:diamond\"", "alert_player_production_threshold = 2",
            "route_node_min_distance = 5", "route_node_max_distance = 20", "");
    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    private static final Path RUN_DIR = Path.of("target", "test-run");

    /**
     * JUnit gives each test a new empty folder, so no world or route files carry over from one
     * test to the next.
     */
    @TempDir
    protected Path world;
    protected MinecraftServer server;
    protected ServerLevel level;

    static {
        try {
            // A static initializer cannot throw a checked exception, so a failed write is rethrown
            // unchecked and the class fails to load.
            writeConfig(CONFIG);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ModLoader.load(RUN_DIR);
    }

    protected static void writeConfig(String config) throws IOException {
        Files.createDirectories(RUN_DIR.resolve("config"));
        Files.writeString(RUN_DIR.resolve("config/globalvillages-common.toml"), config);
    }

    /**
     * A server on this test's world folder, as a fresh process would start it, with a grass floor
     * at y=63 around the origin.
     */
    protected ServerLevel startServer() {
        try {
            // Clearing the static maps first makes the new server read villages and routes from
            // its world folder instead of reusing another server's memory.
            forgetMemory();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server = MinecraftServer.start(world, "minecraft:plains");
        level = server.overworld();
        // A 25 by 25 floor from -12 to 12, so blocks placed at y=64 stand on ground.
        fill(Blocks.GRASS_BLOCK, new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12));
        return level;
    }

    @AfterEach
    void stopServer() {
        // Null when the test never started a server.
        if (server != null) {
            server.stop();
        }
    }

    /** What a JVM restart clears: the mod's in-memory villages and route graphs. */
    @SuppressWarnings("unchecked")
    protected static void forgetMemory() throws ReflectiveOperationException {
        // Every static Map field of the two classes is emptied, whatever its name.
        for (Class<?> owner : new Class<?>[] {VillageDataManager.class, RouteGraphManager.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    // The null argument reads the field as a static field.
                    Map<?, ?> map = (Map<?, ?>) field.get(null);
                    // A map that was never created is skipped.
                    if (map != null) {
                        map.clear();
                    }
                }
            }
        }
    }

    protected void fill(Block block, BlockPos from, BlockPos to) {
        // Both corners are included, so one position given twice sets a single block.
        BlockPos.betweenClosedStream(from, to).forEach(pos -> level.setBlockAndUpdate(pos, block.defaultBlockState()));
    }

    protected ServerPlayer player(String name, BlockPos pos) {
        return server.addPlayer(name, pos);
    }

    protected static void hold(ServerPlayer player, ItemLike item, int count) {
        // Replaces whatever stack is in the selected hotbar slot.
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(item, count));
    }

    /** The player places a village center on top of the ground block below pos. */
    protected VillageCenterBlockEntity placeCenter(ServerPlayer player, BlockPos pos) {
        hold(player, GVItems.VILLAGE_CENTER.get(), 1);
        // Using the item on the top face of the block below puts the new block at pos; null comes
        // back when no village center ends up there.
        player.useItemOn(pos.below(), Direction.UP);
        return level.getBlockEntity(pos) instanceof VillageCenterBlockEntity center ? center : null;
    }

    protected Villager villager(VillagerProfession profession, int villagerLevel, BlockPos pos) {
        Villager villager = EntityType.VILLAGER.spawn(level, pos);
        // The profession and level are set after spawning.
        villager.setVillagerData(new VillagerData(profession, villagerLevel));
        return villager;
    }

    /** Ticks to the next scan interval (5 s) and waits for the block scan to report back. */
    protected void scan(VillageCenterBlockEntity center) {
        // Ticks up to the next multiple of 100 game ticks: at game time 30 it ticks 70, at game
        // time 0 a full 100.
        server.tick((int) (100 - level.getGameTime() % 100));
        // A scan that has not finished within the 20000 limit fails the test instead of hanging
        // it.
        if (!server.runTasksUntil(() -> !center.isScanning(), 20000)) {
            throw new AssertionError("scan did not finish");
        }
    }
}
