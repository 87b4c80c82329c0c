/*
 * Checks the order in which BiomeTaxData looks up an item's adjustment, and how RewardItemData
 * turns an item id, a count and optional JSON into item stacks.
 */
package org.telraria.mc.globalvillages.datapack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.GVGeneralException;

class TaxDataTest {

    @Test
    void biomeLooksUpFarmlandThenItemsThenBaseThenOwnDefault() {
        BiomeTaxData base = new BiomeTaxData("base", 9.0);
        base.setFarmlandAdjustments(Map.of("a", 2.0, "y", 8.0));
        base.setItemAdjustments(Map.of("a", 5.0, "b", 3.0));
        BiomeTaxData biome = new BiomeTaxData("biome", 0.7);
        biome.setFarmlandAdjustments(Map.of("x", 1.5));
        biome.setItemAdjustments(Map.of("x", 1.1, "y", 1.2));
        biome.setBaseBiome(base);

        // x is in both of the biome's own maps, and getting 1.5 rather than 1.1 shows that
        // farmland is read before items.
        assertEquals(1.5, biome.getItemAdjustment("x"));
        assertEquals(1.2, biome.getItemAdjustment("y"));
        // a is in neither of the biome's own maps, so the base biome is asked, and the base's
        // farmland value 2.0 beats its item value 5.0.
        assertEquals(2.0, biome.getItemAdjustment("a"));
        assertEquals(3.0, biome.getItemAdjustment("b"));
        // z is in no map, so the biome's own 0.7 is used, not the base's 9.0.
        assertEquals(0.7, biome.getItemAdjustment("z"));
    }

    @Test
    void rewardSplitsIntoFullStacks() throws GVGeneralException {
        // Vanilla registries must be bootstrapped before minecraft:paper can be resolved.
        Bootstrap.bootStrap();
        RewardItemData paper = new RewardItemData("minecraft:paper", null, 150);
        // 150 paper splits as 64 + 64 + 22, with the full stacks first.
        assertEquals("64 64 22", String.join(" ", paper.toItemStack().stream()
                .peek(stack -> assertEquals(Items.PAPER, stack.getItem())).map(ItemStack::getCount).map(String::valueOf).toList()));
        assertTrue(paper.toItemStack(0).isEmpty());
        RewardItemData named = new RewardItemData("minecraft:paper", JsonParser.parseString("{\"name\": \"Deed\"}").getAsJsonObject(), 1);
        CompoundTag tag = new CompoundTag();
        tag.putString("name", "Deed");
        assertEquals(tag, named.toItemStack().get(0).get(DataComponents.CUSTOM_DATA).copyTag());
    }
}
