/*
 * Unit tests for the entity and farm distribution calculators that run without a server. Each
 * reward item's quantity is the length of its id, so results show how many harvests each source
 * got. Villagers are given as a list of levels, and each level's yield factor sets how much the
 * group can harvest. The tests cover proportional cuts when capacity falls short, level
 * requirements, random-item sources and biome multipliers with truncation.
 */
package org.telraria.mc.globalvillages.calculators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.datapack.BiomeTaxData;
import org.telraria.mc.globalvillages.datapack.ItemYieldData;
import org.telraria.mc.globalvillages.datapack.ProfessionEntityYieldData;
import org.telraria.mc.globalvillages.datapack.ProfessionFarmYieldData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.datapack.managers.GVDataManagers;
import org.telraria.mc.globalvillages.savedata.EntityCountData;
import org.telraria.mc.globalvillages.savedata.FarmlandData;
import org.telraria.mc.globalvillages.savedata.VillagerProfessionCount;

class DistributionCalculatorTest {

    /**
     * Reward quantity is item.length(): "b" and "c" give 1, "pp" gives 2 and "abc" gives 3.
     */
    private static ItemYieldData source(int requiredLevel, boolean randomItem, String... items) {
        ItemYieldData data = new ItemYieldData();
        data.setRequiredLevel(requiredLevel);
        data.setRandomItem(randomItem);
        data.setItemYield(List.of(items).stream().map(item -> new RewardItemData(item, null, item.length())).toList());
        return data;
    }

    /** Runs the calculator in the order the tax helpers do; item (quantity = id length) to count, plus "total". */
    private static Map<String, Integer> harvest(ADistributionCalculator<?> calculator, int... levels) {
        // setVillagers must come before calculatePotentialYield. The total is read before
        // calculateDistribution fills the per-item results, and items are keyed by id next to
        // "total".
        VillagerProfessionCount villagers = new VillagerProfessionCount();
        for (int level : levels) {
            villagers.addLevelCount(level);
        }
        calculator.setVillagers(villagers);
        calculator.calculatePotentialYield();
        Map<String, Integer> result = new HashMap<>(Map.of("total", calculator.calculateTotalPotentialYield()));
        calculator.calculateDistribution();
        calculator.getItemResultYields().values().forEach(item -> result.put(item.getItem(), item.getQuantity()));
        return result;
    }

    private static Map<String, Integer> entities(Map<String, Integer> counts, int... levels) {
        ProfessionEntityYieldData data = new ProfessionEntityYieldData();
        // Cow, pig and the random "bag" need level 1, and chicken needs level 2. Sheep is not
        // allowed, so it never counts.
        data.setAllowedEntities(Map.of("cow", source(1, false, "b"), "pig", source(1, false, "pp"),
                "chicken", source(2, false, "c"), "bag", source(1, true, "x", "y")));
        // Each level-1 or level-2 villager adds a factor of 3 to the harvest capacity.
        data.addYieldFactor("1", 3);
        data.addYieldFactor("2", 3);
        EntityDistributionCalculator calculator = new EntityDistributionCalculator();
        calculator.setYeldData(data);
        EntityCountData entityCount = new EntityCountData();
        entityCount.putAll(counts);
        calculator.setEntityCount(entityCount);
        return harvest(calculator, levels);
    }

    @Test
    void capacityCutsEachSourceInProportion() {
        Map<String, Integer> counts = Map.of("cow", 6, "pig", 3, "sheep", 4);
        // capacity 2 x 3 = 6 of 9 allowed: cows 6 * 6/9 = 4, pigs 3 * 6/9 = 2 (2 items each)
        assertEquals(Map.of("total", 9, "b", 4, "pp", 4), entities(counts, 1, 1));
        // Four villagers give capacity 12, above the 9 allowed, so nothing is cut: cows 6 x 1 and
        // pigs 3 x 2.
        assertEquals(Map.of("total", 9, "b", 6, "pp", 6), entities(counts, 1, 1, 1, 1));
    }

    @Test
    void requiredLevelNeedsAVillagerThatHigh() {
        // With only level-1 villagers the chickens are ignored and no item appears. With one
        // level-2 villager both are harvested (capacity 6 covers 2).
        assertEquals(Map.of("total", 0), entities(Map.of("chicken", 2), 1, 1));
        assertEquals(Map.of("total", 2, "c", 2), entities(Map.of("chicken", 2), 1, 2));
    }

    @Test
    void randomItemGivesOneEntryPerHarvest() {
        // Capacity 12 covers all 10 bags. Each harvest yields either x or y at quantity 1, so the
        // two sum to 10.
        Map<String, Integer> result = entities(Map.of("bag", 10), 1, 1, 1, 1);
        assertEquals(10, result.getOrDefault("x", 0) + result.getOrDefault("y", 0));
    }

    @Test
    void biomeAdjustmentMultipliesAndTruncates() {
        // Registers crop data in the shared static GVDataManagers.CROP_YIELD.
        GVDataManagers.CROP_YIELD.addData("test:crop", source(1, false, "abc", "d"));
        ProfessionFarmYieldData data = new ProfessionFarmYieldData();
        data.setAllowedBlocks(List.of("test:crop"));
        data.addYieldFactor("1", 10);
        FarmDistributionCalculator calculator = new FarmDistributionCalculator();
        calculator.setYeldData(data);
        FarmlandData farmland = new FarmlandData();
        farmland.addFarmlandBlock("test:crop", 5);
        calculator.setFarmland(farmland);
        // Five crop blocks at factor 10 are not capped: "abc" gives 5 x 3 = 15 and "d" gives 5 x 1
        // = 5.
        assertEquals(Map.of("total", 5, "abc", 15, "d", 5), harvest(calculator, 1));

        BiomeTaxData biome = new BiomeTaxData("test", 0.5);
        biome.setFarmlandAdjustments(Map.of("abc", 1.5));
        // "abc" uses its own 1.5 (15 x 1.5 = 22.5, truncated to 22), while "d" falls back to the
        // biome's 0.5 (5 x 0.5 = 2.5, truncated to 2).
        calculator.biomeAdjustment(biome);
        assertEquals(22, calculator.getItemResultYields().get("abc").getQuantity());
        assertEquals(2, calculator.getItemResultYields().get("d").getQuantity());
    }
}
