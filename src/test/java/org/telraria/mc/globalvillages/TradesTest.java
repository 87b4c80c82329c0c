/*
 * Checks how the mod rewrites villager trades in the configured village currency, which the test
 * config sets to diamond. On the scan tick, employed villagers have emerald replaced in cost A,
 * cost B and result, and get persistent-data stamps for level, profession, currency and max uses.
 * Jobless and nitwit villagers keep their trades and get no stamps. One test drops the currency
 * line from the config and checks that a rebuilt offer object survives a second rebuild untouched.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import host.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

class TradesTest extends GameTest {
    /**
     * Shared spot for the villagers in tests that need no village center nearby.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Builds a two-item result with uses 3, max uses 7, xp 1, price multiplier 0.05 and demand 0,
     * so later asserts can tell whether an offer kept these fields. Optional.ofNullable turns a
     * null b into no second cost.
     */
    private static MerchantOffer offer(ItemCost a, ItemCost b, Item result) {
        return new MerchantOffer(a, Optional.ofNullable(b), new ItemStack(result, 2), 3, 7, 1, 0.05f, 0);
    }

    /**
     * Three villagers get the same emerald-for-bread offer, but only the employed farmer should
     * end up paying in diamonds.
     */
    @Test
    void employedVillagersTradeInVillageCurrencyAtScanInterval() {
        startServer();
        Villager farmer = villager(VillagerProfession.FARMER, 2, POS);
        Villager jobless = villager(VillagerProfession.NONE, 1, POS);
        Villager nitwit = villager(VillagerProfession.NITWIT, 1, POS);
        for (Villager villager : List.of(farmer, jobless, nitwit)) {
            villager.getOffers().add(offer(new ItemCost(Items.EMERALD, 3), null, Items.BREAD));
        }
        // Day time 98 makes the first tick fall short of the scan interval and the second reach
        // it. The third test starts at 99 and needs only one tick.
        level.setDayTime(98);
        server.tick();
        // Still emerald after one tick, so the rewrite is tied to the interval rather than to
        // every tick.
        assertSame(Items.EMERALD, farmer.getOffers().get(0).getItemCostA().item());
        server.tick();

        MerchantOffer offer = farmer.getOffers().get(0);
        // The currency item is swapped while the count of 3 and the max uses of 7 carry over from
        // the original offer.
        assertEquals(new ItemCost(Items.DIAMOND, 3), offer.getItemCostA());
        assertEquals(7, offer.getMaxUses());
        CompoundTag stamp = farmer.getPersistentData();
        assertEquals(2, stamp.getInt("villagerUpdatedLevel"));
        assertEquals("farmer", stamp.getString("villagerUpdatedProfession"));
        assertEquals(Items.DIAMOND.getDescriptionId(), stamp.getString("villagerUpdatedCurrency"));
        // Only the presence of the max-uses stamp is checked, not its value.
        assertTrue(stamp.contains("villagerUpdatedTradeMaxUses"));
        // Jobless and nitwit villagers are skipped entirely: their trade is unchanged and their
        // persistent data has no keys at all.
        for (Villager villager : List.of(jobless, nitwit)) {
            assertSame(Items.EMERALD, villager.getOffers().get(0).getItemCostA().item());
            assertTrue(villager.getPersistentData().getAllKeys().isEmpty());
        }
    }

    @Test
    void aVillageVillagerKeepsItsRewrittenTradesWhileUnchanged() throws Exception {
        // The finally block restores the shared config so later tests again see diamond as the
        // currency.
        try {
            // the default config: the village currency is the old one, so every rebuild resets the uses
            writeConfig(CONFIG.replace("villageCurrency = \"minecraft:diamond\"", ""));
            // The config is reloaded after the file is written and before the server starts, so
            // this run uses the edited settings.
            ModLoader.reloadConfig();
            startServer();
            // Placing a center near the farmer makes it a village villager, which is the case this
            // test covers.
            placeCenter(player("Alex", new BlockPos(0, 64, -3)), POS);
            Villager farmer = villager(VillagerProfession.FARMER, 2, new BlockPos(1, 64, 2));
            farmer.getOffers().add(offer(new ItemCost(Items.EMERALD, 3), null, Items.BREAD));
            // 100 ticks span one scan interval. The offer started with 3 uses, so 0 shows the
            // rebuild reset them.
            server.tick(100);
            MerchantOffer rewritten = farmer.getOffers().get(0);
            assertEquals(0, rewritten.getUses());
            server.tick(100);
            // assertSame rather than assertEquals: a second interval with nothing changed must
            // leave the very same offer object in place.
            assertSame(rewritten, farmer.getOffers().get(0));
        } finally {
            writeConfig(CONFIG);
            ModLoader.reloadConfig();
        }
    }

    /**
     * Emerald in cost B becomes diamond with its count of 5, and an emerald result becomes diamond
     * keeping its count of 2. An offer with no emerald keeps its items, uses and max uses.
     */
    @Test
    void oldCurrencyIsSwappedInCostBAndResultOthersKeepTheirOwn() {
        startServer();
        Villager librarian = villager(VillagerProfession.LIBRARIAN, 3, POS);
        librarian.getOffers().addAll(List.of(
                offer(new ItemCost(Items.PAPER, 1), new ItemCost(Items.EMERALD, 5), Items.BREAD),
                offer(new ItemCost(Items.WHEAT, 20), null, Items.EMERALD),
                offer(new ItemCost(Items.BEEF, 4), new ItemCost(Items.IRON_INGOT, 1), Items.BREAD)));
        // Starting at 99 puts the scan on the very next tick.
        level.setDayTime(99);
        server.tick();

        List<MerchantOffer> offers = librarian.getOffers();
        assertEquals(new ItemCost(Items.PAPER, 1), offers.get(0).getItemCostA());
        assertEquals(Optional.of(new ItemCost(Items.DIAMOND, 5)), offers.get(0).getItemCostB());
        assertSame(Items.DIAMOND, offers.get(1).getResult().getItem());
        assertEquals(2, offers.get(1).getResult().getCount());
        MerchantOffer kept = offers.get(2);
        assertEquals(new ItemCost(Items.BEEF, 4), kept.getItemCostA());
        assertEquals(Optional.of(new ItemCost(Items.IRON_INGOT, 1)), kept.getItemCostB());
        assertSame(Items.BREAD, kept.getResult().getItem());
        assertEquals(3, kept.getUses());
        assertEquals(7, kept.getMaxUses());
    }
}
