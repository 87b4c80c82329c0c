package org.telraria.mc.globalvillages.savedata;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.telraria.mc.globalvillages.datapack.IYieldData;

/**
 * Counts the villagers of one profession per level; a missing level reads as 0.
 */
public class VillagerProfessionCount extends HashMap<Integer, Integer> {
    private static final long serialVersionUID = -3215826489317447725L;

    public void addLevelCount(int level) {
        put(level, getLevelCount(level) + 1);
    }

    public Set<Integer> getLevels() {
        return keySet();
    }

    public int getLevelCount(int level) {
        return getOrDefault(level, 0);
    }

    /**
     * Villagers over all levels.
     */
    public int getCount() {
        int count = 0;
        for (int levelCount : values()) {
            count += levelCount;
        }
        return count;
    }

    /**
     * The farm blocks or entities these villagers can handle: per level, the villagers times the
     * level's yield factor (0 when the level has none).
     */
    public int yieldCapacity(IYieldData yieldData) {
        int capacity = 0;
        for (Map.Entry<Integer, Integer> entry : entrySet()) {
            capacity += entry.getValue() * yieldData.getLevelYield(String.valueOf(entry.getKey()), 0);
        }
        return capacity;
    }
}
