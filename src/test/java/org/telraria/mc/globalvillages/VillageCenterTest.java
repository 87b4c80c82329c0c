/*
 * Exercises the village center block end to end on a running test server. Placing a center records
 * the owner, a VillageData entry and a land route node, and placement is refused too close to
 * another center or node. Scans count villagers by profession and level, animals, containers,
 * beds, doors, crops and blocks, and take the village name from a waystone. The tests also cover
 * interaction and cleanup: a right-click info screen, an owner-only 54-slot storage, breaking
 * limited to the owner or an operator with removal of data, file and node, and nearest-village
 * lookup in VillageDimentionData.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import host.ClientHost;
import net.blay09.mods.waystones.block.WaystoneBlock;
import net.blay09.mods.waystones.block.entity.WaystoneBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.client.gui.screens.VillageCenterContainerScreen;
import org.telraria.mc.globalvillages.event.GVWorldTickEvent;
import org.telraria.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.savedata.VillageDimentionData;
import org.telraria.mc.globalvillages.savedata.route.RouteGraphManager;
import org.telraria.mc.globalvillages.savedata.route.RouteNode;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

class VillageCenterTest extends GameTest {
    private static final BlockPos CENTER = new BlockPos(0, 64, 0);
    /**
     * Compared against the player's chat, so it must match the sent text character for character.
     */
    private static final String TOO_CLOSE = "You cant place a village center here there is another village center to close by!";

    /**
     * Returns null once the village has been removed, which the break test relies on.
     */
    private VillageData data(VillageCenterBlockEntity center) {
        return VillageDataManager.get(level.dimension(), center.getStringId());
    }

    /** Whether a land route node could go 3 blocks east of pos (min distance 5). */
    private boolean nodeNear(BlockPos pos) {
        // canAddNode reports refusal by throwing GVGeneralException, so a normal return means no
        // node is within reach and the catch means one is.
        try {
            RouteGraphManager.canAddNode(level.dimension(), new RouteNode(pos.offset(3, 0, 0), RouteNodeType.LAND));
            return false;
        } catch (GVGeneralException e) {
            return true;
        }
    }

    /**
     * A fresh placement stores the owner on the block entity and in VillageData, and records the
     * biome and village type.
     */
    @Test
    void placingStoresOwnerVillageAndRouteNode() {
        startServer();
        ServerPlayer alex = player("Alex", new BlockPos(0, 64, -3));
        VillageCenterBlockEntity center = placeCenter(alex, CENTER);
        assertEquals(alex.getUUID(), center.getOwner());
        VillageData data = data(center);
        assertEquals(alex.getStringUUID(), data.getOwnerId());
        assertEquals(CENTER, data.getPos());
        assertEquals("minecraft:plains", data.getBiome());
        assertEquals("Farming village", data.getTypeName());
        // The center itself registers a route node, so a probe 3 blocks east of it is refused.
        assertTrue(nodeNear(CENTER));
    }

    @Test
    void placementRefusedNearCenterOrRouteNode() throws Exception {
        startServer();
        ServerPlayer alex = player("Alex", new BlockPos(0, 64, -3));
        // A node at z=11 leaves the spot at z=7 only 4 away, below the 5-block minimum, so the
        // first placement fails and the block stays air.
        RouteGraphManager.addNode(level.dimension(), new RouteNode(new BlockPos(0, 64, 11), RouteNodeType.LAND));
        assertNull(placeCenter(alex, new BlockPos(0, 64, 7)));
        assertTrue(level.getBlockState(new BlockPos(0, 64, 7)).isAir());

        // Centers at x=-10 and x=10 are 20 apart and refused, while x=11 (21 apart) is accepted.
        // The final count of 2 is -10 and 11.
        assertNotNull(placeCenter(alex, new BlockPos(-10, 64, 0)));
        assertNull(placeCenter(alex, new BlockPos(10, 64, 0)));
        assertTrue(level.getBlockState(new BlockPos(10, 64, 0)).isAir());
        // Chat shows both refusals in order: the route-node message from the z=7 try, then the
        // center-spacing message.
        assertEquals(List.of("Node is too close to existing nodes.", TOO_CLOSE), alex.getChat());
        assertNotNull(placeCenter(alex, new BlockPos(11, 64, 0)));
        assertEquals(2, VillageDataManager.get(level.dimension()).size());
    }

    @Test
    void centersPlacedBesideAVillageAreScannedTwoSecondsLater() {
        startServer();
        ServerPlayer alex = player("Alex", new BlockPos(0, 64, 0));
        placeCenter(alex, new BlockPos(0, 64, 11));
        BlockPos[] next = {new BlockPos(-11, 64, -11), new BlockPos(11, 64, -11)};
        for (BlockPos pos : next) {
            villager(VillagerProfession.FARMER, 1, pos.offset(2, 0, 2));
        }
        // both in the same tick, so both scans fall due on the same tick
        List<VillageCenterBlockEntity> centers = List.of(placeCenter(alex, next[0]), placeCenter(alex, next[1]));
        // 39 ticks is one short of the 40-tick (two-second) delay, so neither scan has run yet.
        server.tick(39);
        assertEquals(0, data(centers.get(0)).getVillagersCount());
        boolean[] ran = new boolean[1];
        // The outer task schedules the inner one while it runs. Seeing the flag set after 2 ticks
        // shows that tasks queued from inside a task still run.
        GVWorldTickEvent.scheduleTask(level, 1, () -> GVWorldTickEvent.scheduleTask(level, 1, () -> ran[0] = true));
        server.tick(2);
        for (VillageCenterBlockEntity center : centers) {
            assertEquals(1, data(center).getVillagersCount());
        }
        assertTrue(ran[0]);
    }

    @Test
    void scanCountsVillageContents() {
        startServer();
        ServerPlayer alex = player("Alex", new BlockPos(0, 64, -3));
        VillageCenterBlockEntity center = placeCenter(alex, CENTER);
        List<Villager> villagers = List.of(villager(VillagerProfession.FARMER, 2, new BlockPos(1, 64, 2)),
                villager(VillagerProfession.FARMER, 1, new BlockPos(-1, 64, 2)), villager(VillagerProfession.LIBRARIAN, 3, new BlockPos(2, 64, -2)));
        EntityType.COW.spawn(level, new BlockPos(6, 64, 6));
        EntityType.ITEM.spawn(level, new BlockPos(1, 64, 1));
        EntityType.COW.spawn(level, new BlockPos(0, 64, 10));
        level.setBlockAndUpdate(new BlockPos(2, 64, 0), Blocks.CHEST.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(0, 64, -6), Blocks.CHEST.defaultBlockState());
        // A 2x2 fill is 4 bed blocks, which the scan reports as 2 beds. The two-block-high door
        // fill gives 1 door.
        fill(Blocks.WHITE_BED, new BlockPos(3, 64, 3), new BlockPos(4, 64, 4));
        fill(Blocks.OAK_DOOR, new BlockPos(-4, 64, 3), new BlockPos(-4, 65, 3));
        fill(Blocks.FARMLAND, new BlockPos(-6, 63, -6), new BlockPos(-4, 63, -5));
        fill(Blocks.WHEAT, new BlockPos(-6, 64, -6), new BlockPos(-4, 64, -6));
        level.setBlockAndUpdate(new BlockPos(-2, 64, -6), Blocks.CARROTS.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(5, 64, -5), Blocks.SWEET_BERRY_BUSH.defaultBlockState());
        scan(center);

        VillageData data = data(center);
        assertEquals(3, data.getVillagersCount());
        // Professions map profession id to villager level to count: one farmer at level 1 and one
        // at level 2.
        assertEquals(Map.of(1, 1, 2, 1), data.getProfessions().get("minecraft:farmer"));
        assertEquals(Map.of(3, 1), data.getProfessions().get("minecraft:librarian"));
        assertEquals(Map.of("minecraft:cow", 1), data.getEntityCounts());
        assertEquals(1, data.getNumberOfContainers());
        assertEquals(2, data.getNumberOfBeds());
        assertEquals(1, data.getNumberOfDoors());
        // Each wheat block on the farmland row counts (3), and the berry bush counts too. Carrots
        // do not appear in the map.
        assertEquals(Map.of("minecraft:wheat", 3, "minecraft:sweet_berry_bush", 1), data.getFarmland());
        // 17 blocks per axis (offsets -8 to 8) gives 4913 positions, less one.
        assertEquals(17 * 17 * 17 - 1, data.getTotalBlocks());
        assertEquals("", data.getName());

        // After the villagers move away, a rescan reports 0 and an empty professions map, so each
        // scan replaces the previous counts rather than adding to them.
        villagers.forEach(villager -> villager.setPos(40, 64, 40));
        scan(center);
        assertEquals(0, data(center).getVillagersCount());
        assertTrue(data(center).getProfessions().isEmpty());
    }

    @Test
    void oddBedAndDoorBlocksRoundDown() {
        startServer();
        VillageCenterBlockEntity center = placeCenter(player("Alex", new BlockPos(0, 64, -3)), CENTER);
        fill(Blocks.WHITE_BED, new BlockPos(3, 64, 3), new BlockPos(3, 64, 5));
        fill(Blocks.OAK_DOOR, new BlockPos(-4, 64, 3), new BlockPos(-4, 66, 3));
        scan(center);
        assertEquals(1, data(center).getNumberOfBeds());
        assertEquals(1, data(center).getNumberOfDoors());
    }

    @Test
    void waystoneNamesTheVillage() {
        // Makes the waystones mod appear loaded for this test. The finally block resets the mod
        // list so other tests run without it.
        ModList.init("waystones");
        try {
            startServer();
            VillageCenterBlockEntity center = placeCenter(player("Alex", new BlockPos(0, 64, -3)), CENTER);
            BlockPos stone = new BlockPos(4, 64, 4);
            level.setBlockAndUpdate(stone, WaystoneBlock.WAYSTONE.defaultBlockState());
            ((WaystoneBlockEntity) level.getBlockEntity(stone)).setName("Stonebrook");
            scan(center);
            assertEquals("Stonebrook", data(center).getName());
            // Saving between the two scans checks that the stored name does not outlive the
            // waystone: once the stone is gone, the rescan clears it to "".
            server.save();
            level.setBlockAndUpdate(stone, Blocks.AIR.defaultBlockState());
            scan(center);
            assertEquals("", data(center).getName());
        } finally {
            ModList.init();
        }
    }

    @Test
    void rightClickOpensInfoScreen() {
        startServer();
        ServerPlayer alex = player("Alex", new BlockPos(0, 64, -3));
        VillageCenterBlockEntity center = placeCenter(alex, CENTER);
        VillageData data = data(center);
        data.setName("Oakvale");
        data.setNumberOfContainers(4);
        data.setNumberOfDoors(5);
        data.setNumberOfBeds(6);
        data.addVillager("minecraft:farmer", 1);
        data.addVillager("minecraft:farmer", 2);
        data.addVillager("minecraft:none", 1);
        hold(alex, Blocks.AIR, 0);
        alex.useItemOn(CENTER, Direction.UP);

        VillageCenterContainerScreen screen = (VillageCenterContainerScreen) Minecraft.getInstance().screen;
        // The screen holds its own copy of the data, equal by encoding but not the same object.
        assertNotSame(data, screen.getVillageData());
        assertEquals(data.encode(), screen.getVillageData().encode());
        List<String> texts = ClientHost.render(screen);
        // Writes a screenshot of the rendered screen under target for inspection.
        ClientHost.writePng(screen, Path.of("target", "village-center-screen.png"));
        // Villagers total 3 from the three addVillager calls. "minecraft:none" shows as
        // Unemployed, and the farmer line sums its two levels to 2.
        String[][] rows = {{"Name: ", "Oakvale"}, {"Village type: ", "Farming village"}, {"# Additional storage: ", "4"},
                {"# Doors: ", "5"}, {"# Beds: ", "6"}, {"# Villagers: ", "3"}, {" - Unemployed:", "1"}, {" - farmer:", "2"}};
        for (String[] row : rows) {
            // Each label's value is the very next rendered string. The label doubles as the
            // failure message.
            assertEquals(row[1], texts.get(texts.indexOf(row[0]) + 1), row[0]);
        }
    }

    @Test
    void crouchClickOpensStorageForOwnerOnly() {
        startServer();
        ServerPlayer alex = player("Alex", new BlockPos(0, 64, -3));
        ServerPlayer bob = player("Bob", new BlockPos(0, 64, 3));
        VillageCenterBlockEntity center = placeCenter(alex, CENTER);
        for (ServerPlayer p : List.of(alex, bob)) {
            hold(p, Blocks.AIR, 0);
            p.setShiftKeyDown(true);
            p.useItemOn(CENTER, Direction.UP);
        }
        ChestMenu menu = (ChestMenu) alex.containerMenu;
        assertSame(center, menu.getContainer());
        // Six rows of nine match the center's 54 slots, and the menu's container is the block
        // entity itself.
        assertEquals(6, menu.getRowCount());
        assertEquals(54, center.getContainerSize());
        assertNull(bob.containerMenu);
        center.setItem(3, new ItemStack(Items.PAPER, 5));
        center.clearContent();
        assertTrue(center.isEmpty());
    }

    @Test
    void breakingCenterNeedsOwnerOrOperator() {
        startServer();
        ServerPlayer alex = player("Alex", new BlockPos(0, 64, 0));
        ServerPlayer op = player("Op", new BlockPos(0, 64, 0));
        ServerPlayer carl = player("Carl", new BlockPos(0, 64, 0));
        op.setPermissionLevel(4);
        VillageCenterBlockEntity[] centers = {placeCenter(alex, new BlockPos(-11, 64, -11)),
                placeCenter(alex, new BlockPos(11, 64, -11)), placeCenter(alex, new BlockPos(0, 64, 11))};
        for (VillageCenterBlockEntity center : centers) {
            // Each village is written to disk first, so the test can check that breaking deletes
            // its json file.
            GlobalVillageSaveHandler.saveFile(level.dimension(), data(center));
        }
        Path dir = server.getWorldPath(LevelResource.ROOT).resolve("global_villages/village_data/minecraft/overworld");
        ServerPlayer[] breakers = {alex, op, carl};
        for (int i = 0; i < 3; i++) {
            VillageCenterBlockEntity center = centers[i];
            assertTrue(nodeNear(center.getBlockPos()));
            breakers[i].breakBlock(center.getBlockPos());
            // The first two breakers are allowed. Success removes the data, file, route node and
            // block entity, and the refused break keeps all four.
            boolean owned = i < 2;
            assertEquals(owned, data(center) == null);
            assertEquals(owned, !Files.exists(dir.resolve(center.getStringId() + ".json")));
            assertEquals(!owned, nodeNear(center.getBlockPos()));
            assertEquals(!owned, level.getBlockEntity(center.getBlockPos()) == center);
        }
        assertEquals(List.of("You cant destroy this village center since you don`t own it."), carl.getChat());
        assertTrue(alex.getChat().isEmpty());
    }

    @Test
    void dimensionDataFindsClosestVillageAndDropsOnesWithoutCenter() {
        startServer();
        VillageCenterBlockEntity center = placeCenter(player("Alex", new BlockPos(0, 64, -3)), CENTER);
        VillageDimentionData villages = new VillageDimentionData(level.dimension());
        assertNull(villages.closestVillageTo(CENTER));
        villages.updateVillageData(new VillageData("west", "o", new BlockPos(-9, 64, 0)));
        villages.updateVillageData(new VillageData("east", "o", new BlockPos(30, 64, 0)));
        villages.updateVillageData(new VillageData(center.getStringId(), "o", CENTER));
        // From x=-5, west (4 away) beats the center (5). From x=-4, the center (4) beats west (5).
        // From x=16, east (14) beats the center (16).
        assertEquals(new BlockPos(-9, 64, 0), villages.closestVillageTo(new BlockPos(-5, 64, 0)));
        assertEquals(CENTER, villages.closestVillageTo(new BlockPos(-4, 64, 0)));
        assertEquals(new BlockPos(30, 64, 0), villages.closestVillageTo(new BlockPos(16, 64, 0)));
        // West and east have no center block in the world, so validate drops them and only the
        // real center's id remains.
        villages.validate(level);
        assertEquals(Set.of(center.getStringId()), villages.get().keySet());
    }
}
