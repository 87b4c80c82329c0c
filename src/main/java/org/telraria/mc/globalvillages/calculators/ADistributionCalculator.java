package org.telraria.mc.globalvillages.calculators;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lombok.Getter;
import lombok.Setter;

import org.telraria.mc.globalvillages.datapack.ItemYieldData;
import org.telraria.mc.globalvillages.datapack.IYieldData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.savedata.VillagerProfessionCount;

/**
 * Base of the yield calculators. The sources (farm blocks or entities, counted per id) are
 * harvested by the villagers of one profession, no more than their yield capacity.
 */
@Setter
public abstract class ADistributionCalculator<T extends IYieldData> {
    private static final Random RANDOM = new Random();

    protected VillagerProfessionCount villagers;
    protected T yeldData;
    protected int totalPotentialYield;

    /**
     * Per source id, the count the profession may harvest.
     */
    private final Map<String, Integer> potentialYields = new HashMap<>();
    /**
     * Per item (RewardItemData.getHash()), the items harvested.
     */
    @Getter
    private final Map<String, RewardItemData> itemResultYields = new HashMap<>();

    /**
     * The counted sources, per id.
     */
    protected abstract Map<String, Integer> getSources();

    protected abstract boolean isAllowed(String sourceId);

    protected abstract ItemYieldData getItemYieldData(String sourceId);

    /**
     * Keeps the sources the profession may harvest: allowed, with yield items, and a required
     * level no higher than its highest villager level.
     */
    public void calculatePotentialYield() {
        potentialYields.clear();
        int highestLevel = villagers.getLevels().stream().mapToInt(Integer::intValue).max().orElse(0);
        for (Map.Entry<String, Integer> source : getSources().entrySet()) {
            String sourceId = source.getKey();
            if (isAllowed(sourceId)) {
                ItemYieldData itemYieldData = getItemYieldData(sourceId);
                if (itemYieldData != null && itemYieldData.getItemYield() != null
                        && !itemYieldData.getItemYield().isEmpty()
                        && itemYieldData.getRequiredLevel() <= highestLevel) {
                    potentialYields.put(sourceId, source.getValue());
                }
            }
        }
    }

    public int calculateTotalPotentialYield() {
        totalPotentialYield = 0;
        for (int potentialYield : potentialYields.values()) {
            totalPotentialYield += potentialYield;
        }
        return totalPotentialYield;
    }

    /**
     * When the potential yield exceeds the capacity, each source is cut in proportion (rounded
     * down), so no more than the capacity is harvested.
     */
    public void calculateDistribution() {
        itemResultYields.clear();
        int capacity = villagers.yieldCapacity(yeldData);
        for (Map.Entry<String, Integer> entry : potentialYields.entrySet()) {
            int harvested = entry.getValue();
            if (totalPotentialYield > capacity) {
                harvested = (int) ((long) harvested * capacity / totalPotentialYield);
            }
            addHarvest(getItemYieldData(entry.getKey()), harvested);
        }
    }

    /**
     * Each harvested source gives every yield item, or one of them picked at random when
     * randomItem is set.
     */
    private void addHarvest(ItemYieldData itemYieldData, int harvested) {
        List<RewardItemData> itemYield = itemYieldData.getItemYield();
        if (itemYieldData.isRandomItem()) {
            for (int i = 0; i < harvested; i++) {
                RewardItemData item = itemYield.get(RANDOM.nextInt(itemYield.size()));
                addItem(item, item.getQuantity());
            }
        } else {
            for (RewardItemData item : itemYield) {
                addItem(item, item.getQuantity() * harvested);
            }
        }
    }

    private void addItem(RewardItemData item, int quantity) {
        RewardItemData result = itemResultYields.computeIfAbsent(item.getHash(), h -> item.cloneEmptyQuantity());
        result.setQuantity(result.getQuantity() + quantity);
    }
}
