/*
 * Keeps a running count per farmland block name: addFarmlandBlock adds to a name's count, starting
 * from zero, and totalPotentialYield sums all counts.
 */
package org.telraria.mc.globalvillages.savedata;

import java.util.HashMap;

public class FarmlandData extends HashMap<String, Integer> {
    private static final long serialVersionUID = -7280639358137800914L;

    public void addFarmlandBlock(String blockName) {
        addFarmlandBlock(blockName, 1);
    }

    public void addFarmlandBlock(String blockName, int amount) {
        int currentAmount = getOrDefault(blockName, 0);
        put(blockName, currentAmount + amount);
    }

    /**
     * Returns 0 for an empty map. For example, counts {a=3, b=2} give 5.
     */
    public int totalPotentialYield() {
        int totalPotentialYield = 0;
        for (int potentialYield : values()) {
            totalPotentialYield += potentialYield;
        }
        return totalPotentialYield;
    }
}
