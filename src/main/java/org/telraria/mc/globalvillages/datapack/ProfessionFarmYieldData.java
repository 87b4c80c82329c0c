/*
 * Per-profession farm yield settings: a list of allowed block ids plus per-level yield factors
 * through IYieldData. Both collections are recreated by their private getters if set to null, so
 * every method can use them without null checks.
 */
package org.telraria.mc.globalvillages.datapack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ProfessionFarmYieldData implements IYieldData {
    private List<String> allowedBlocks;
    private Map<String,Integer> yieldFactors;

    public ProfessionFarmYieldData() {
        allowedBlocks = new ArrayList<>();
        yieldFactors = new HashMap<>();
    }

    private List<String> getAllowedBlocks() {
        if (allowedBlocks == null) allowedBlocks = new ArrayList<>();
        return allowedBlocks;
    }

    private Map<String,Integer> getYieldFactors() {
        if (yieldFactors == null) yieldFactors = new HashMap<>();
        return yieldFactors;
    }

    public boolean isAllowed(String block) {
        // Linear scan with exact string equality, so a block id must match the configured text
        // exactly; duplicate entries do no harm.
        return getAllowedBlocks().contains(block);
    }

    /**
     * Add custom villager's level yield amount modifier
     *
     * @param level - Villager level
     * @param yieldAmount - The custom modifier
     */
    @Override
    public void addYieldFactor(String level, int yieldAmount) {
        // put replaces any earlier factor for the level, so the last call wins:
        // addYieldFactor("2",3) then addYieldFactor("2",5) leaves getLevelYield("2") at 5.
        getYieldFactors().put(level, yieldAmount);
    }

    @Override
    public Integer getLevelYield(String level) {
        // Returns null for a level with no factor; the two-argument overload supplies a fallback
        // instead.
        return getYieldFactors().get(level);
    }

    @Override
    public int getLevelYield(String level, int defaultYield) {
        return getYieldFactors().getOrDefault(level, defaultYield);
    }
}
