/*
 * Tests the nightly village tax end to end and in isolation. The full test builds a village with
 * too few beds and doors, farmland, cows and villagers, leaves one free slot in a chest and one in
 * the village center, runs a scan and lets the clock reach the tax time; it then adds up what the
 * chest, the center and the item buffer received, so the result does not depend on which store
 * took which item. Other tests check that a broken datapack entry leaves the server thread alone
 * and that taking from the center's storage pulls buffered items into the freed slot. The last
 * tests call the tax task directly on hand-built village data.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.datapack.ProfessionLevelTaxData;
import org.telraria.mc.globalvillages.datapack.ProfessionTaxData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.datapack.managers.GVDataManagers;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.threads.VillageTaxDistributionTask;

class TaxTest extends GameTest {
    private static final BlockPos CENTER = new BlockPos(0, 64, 0);

    private JsonObject savedBuffer(VillageCenterBlockEntity center) throws IOException {
        // The village file is named by the village id under the dimension's folder.
        String file = "global_villages/village_data/minecraft/overworld/" + center.getStringId() + ".json";
        return JsonParser.parseString(Files.readString(world.resolve(file))).getAsJsonObject().getAsJsonObject("itemBuffer");
    }

    /**
     * Fills every slot from index from onward with full iron stacks, so anything paid can only go
     * to the slots before it or to the buffer.
     */
    private static void junk(Container container, int from) {
        for (int i = from; i < container.getContainerSize(); i++) {
            container.setItem(i, new ItemStack(Items.IRON_INGOT, 64));
        }
    }

    @Test
    void nightTaxFillsChestThenCenterThenBuffer() throws IOException {
        startServer();
        ServerPlayer owner = player("Owner", new BlockPos(0, 64, 10));
        VillageCenterBlockEntity center = placeCenter(owner, CENTER);
        // 6 villagers; 4 beds and 2 doors (two blocks each): 2 beds and 1 door short, 25% less
        fill(Blocks.WHITE_BED, new BlockPos(-8, 64, 5), new BlockPos(-1, 64, 5));
        fill(Blocks.OAK_DOOR, new BlockPos(-8, 64, 7), new BlockPos(-5, 64, 7));
        // 4 by 8 is 32 farmland blocks, each with wheat on top.
        fill(Blocks.FARMLAND, new BlockPos(-7, 63, -8), new BlockPos(-4, 63, -1));
        fill(Blocks.WHEAT, new BlockPos(-7, 64, -8), new BlockPos(-4, 64, -1));
        for (int i = 0; i < 5; i++) {
            EntityType.COW.spawn(level, new BlockPos(3 + i, 64, -4));
        }
        villager(VillagerProfession.FARMER, 4, new BlockPos(1, 64, 3));
        villager(VillagerProfession.FARMER, 4, new BlockPos(2, 64, 3));
        villager(VillagerProfession.LIBRARIAN, 1, new BlockPos(3, 64, 3));
        villager(VillagerProfession.LIBRARIAN, 1, new BlockPos(4, 64, 3));
        villager(VillagerProfession.LIBRARIAN, 5, new BlockPos(5, 64, 3));
        villager(VillagerProfession.BUTCHER, 2, new BlockPos(6, 64, 3));
        level.setBlockAndUpdate(new BlockPos(2, 64, 0), Blocks.CHEST.defaultBlockState());
        Container chest = (Container) level.getBlockEntity(new BlockPos(2, 64, 0));
        // Only slot 0 of the chest and of the center stays free.
        junk(chest, 1);
        junk(center, 1);
        // The scan counts the villagers, beds, doors, farmland and animals the tax is worked out
        // from.
        scan(center);
        level.setDayTime(12499);
        // One tick from 12499 reaches 12500, and the test expects the tax to have been paid by
        // then.
        server.tick();

        ItemStack inChest = chest.getItem(0);
        ItemStack inCenter = center.getItem(0);
        assertFalse(inChest.isEmpty());
        assertFalse(inCenter.isEmpty());
        Map<String, Integer> paid = new HashMap<>();
        for (ItemStack stack : List.of(inChest, inCenter)) {
            paid.merge(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), stack.getCount(), Integer::sum);
        }
        VillageData data = VillageDataManager.get(level.dimension(), center.getStringId());
        data.getItemBuffer().values().forEach(item -> paid.merge(item.getItem(), item.getQuantity(), Integer::sum));
        // currency ceil(c * 0.75) per villager: farmers 2x3, librarians 2x1 + 4, butcher 2; bread 2x3x1.2;
        // 28 of 32 wheat harvested (x1.5 in plains); 3 of 5 cows plus the butcher's tax beef
        assertEquals(Map.of("minecraft:diamond", 14, "minecraft:bread", 7, "minecraft:paper", 7, "minecraft:book", 2,
                "minecraft:beef", 4, "minecraft:wheat", 42, "minecraft:wheat_seeds", 28), paid);
        // Seven kinds of item were paid: two fill the free slots and the other five go to the
        // buffer.
        assertEquals(5, data.getItemBuffer().size());
        // The buffer must also have been saved to the village file.
        assertEquals(5, savedBuffer(center).size());
        String chat = String.join("\n", owner.getChat());
        for (String alert : List.of("needs some more beds", "needs some more doors", "The storage of village",
                "minecraft:farmer you have 4 more farm blocks")) {
            assertTrue(chat.contains(alert), alert);
        }
        // The threshold from the config is 2, and a gap must be above it to raise an alert.
        assertFalse(chat.contains("minecraft:butcher"), "a gap of 2 is not above the threshold");

        // with the daylight cycle off the clock stays on the night mark: no second tax
        level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, server);
        String buffer = data.getItemBuffer().toString();
        server.tick(2);
        // Compared as text, so any change to the buffer's entries shows.
        assertEquals(buffer, data.getItemBuffer().toString());
    }

    @Test
    void aFailingVillageLeavesTheServerThreadUninterrupted() {
        startServer();
        VillageCenterBlockEntity center = placeCenter(player("Owner", new BlockPos(0, 64, 3)), CENTER);
        ProfessionTaxData broken = new ProfessionTaxData();
        // Null stands for the missing tax item list.
        broken.addData("1", new ProfessionLevelTaxData(1, null)); // a level without tax items
        GVDataManagers.PROFESSION_TAX.addData("test:broken", broken);
        VillageDataManager.get(level.dimension(), center.getStringId()).addVillager("test:broken", 1);
        level.setDayTime(12499);
        server.tick();
        // Thread.interrupted also clears the flag, so this check cannot affect later tests on the
        // thread.
        assertFalse(Thread.interrupted());
    }

    @Test
    void takingFromStorageMovesBufferIntoFreedSlot() throws IOException {
        startServer();
        ServerPlayer owner = player("Owner", new BlockPos(0, 64, 3));
        VillageCenterBlockEntity center = placeCenter(owner, CENTER);
        // Every slot is full, so nothing can leave the buffer until a slot is freed.
        junk(center, 0);
        VillageData data = VillageDataManager.get(level.dimension(), center.getStringId());
        // 100 paper waits in the buffer.
        data.addItemsToBuffer(new RewardItemData("minecraft:paper", null, 0), 100);
        owner.getInventory().setItem(0, ItemStack.EMPTY);
        owner.setShiftKeyDown(true);
        owner.useItemOn(CENTER, Direction.UP);
        assertInstanceOf(ChestMenu.class, owner.containerMenu);

        // Taking the iron from slot 0 pulls one full stack of paper in: 100 - 64 leaves 36 in the
        // buffer.
        owner.takeFromSlot(0);
        assertEquals(Items.PAPER, center.getItem(0).getItem());
        assertEquals(64, center.getItem(0).getCount());
        assertEquals(36, data.getItemBuffer().get("minecraft:paper").getQuantity());
        // The reduced quantity must already be in the saved file.
        assertEquals(36, savedBuffer(center).getAsJsonObject("minecraft:paper").get("quantity").getAsInt());

        // Shift-clicking slot 1 sends its iron to the player and the remaining 36 paper fill the
        // freed slot, emptying the buffer.
        owner.shiftClickSlot(1);
        assertEquals(64, owner.getInventory().getItem(8).getCount());
        assertEquals(36, center.getItem(1).getCount());
        assertTrue(data.getItemBuffer().isEmpty());
        assertTrue(savedBuffer(center).isEmpty());
    }

    private static VillageTaxDistributionTask tax(int villagers, int beds, int doors) {
        ProfessionTaxData taxer = new ProfessionTaxData();
        // A level with currency 0, 5 paper and one item id that does not exist, to show the
        // unknown item is dropped.
        taxer.addData("1", new ProfessionLevelTaxData(0, List.of(new RewardItemData("minecraft:paper", null, 5),
                new RewardItemData("minecraft:no_such_item", null, 1))));
        GVDataManagers.PROFESSION_TAX.addData("test:taxer", taxer);
        // A village built straight from data, with no world behind it.
        VillageData data = new VillageData("v", UUID.randomUUID().toString(), BlockPos.ZERO);
        for (int i = 0; i < villagers; i++) {
            data.addVillager("test:taxer", 1);
        }
        data.setNumberOfBeds(beds);
        data.setNumberOfDoors(doors);
        // call runs the task on the current thread and returns it, so its results can be read
        // straight away.
        return new VillageTaxDistributionTask(data).call();
    }

    private static int paper(VillageTaxDistributionTask task) {
        // Only paper may come out, which shows the unknown item was left out.
        assertTrue(task.getResultItems().stream().allMatch(stack -> stack.getItem() == Items.PAPER));
        return task.getResultItems().stream().mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void missingBedsAndDoorsReduceTaxAndUnknownItemIsSkipped() {
        // a bed per villager, a door per two (5 villagers: 2 doors)
        VillageTaxDistributionTask enough = tax(5, 5, 2);
        // 5 villagers paying 5 paper each.
        assertEquals(25, paper(enough));
        assertTrue(enough.getAlertMessages().isEmpty());
        // 2 beds x 10% + 1 door x 5%: ceil(5 x 0.75) = 4 per villager
        VillageTaxDistributionTask short1 = tax(5, 3, 1);
        // 5 villagers paying 4 paper each.
        assertEquals(20, paper(short1));
        assertEquals(2, short1.getAlertMessages().size());
        // 10 villagers with no beds are 10 beds short at 10% each, a full reduction, so nothing is
        // paid.
        assertEquals(0, paper(tax(10, 0, 5)));
    }

    @Test
    void farmIsHarvestedOnceForAllLevelsOfAProfession() {
        startServer();
        VillageData data = new VillageData("v", UUID.randomUUID().toString(), BlockPos.ZERO);
        data.addVillager("minecraft:farmer", 1);
        data.addVillager("minecraft:farmer", 2);
        // 10 wheat farmland blocks shared by both farmers.
        data.getFarmland().addFarmlandBlock("minecraft:wheat", 10);
        List<ItemStack> items = new VillageTaxDistributionTask(data).call().getResultItems();
        // 10, not 20: the farm is harvested once although two farmer levels are present.
        assertEquals(10, items.stream().filter(stack -> stack.is(Items.WHEAT)).mapToInt(ItemStack::getCount).sum());
    }
}
