/*
 * Keeps a running count per entity id: addEntity adds to a key's count, starting from zero, and
 * totalPotentialYield sums every count.
 */
package org.telraria.mc.globalvillages.savedata;

import java.util.HashMap;

public class EntityCountData extends HashMap<String, Integer> {
    private static final long serialVersionUID = 7016736359155783496L;

    public void addEntity(String entityId) {
        addEntity(entityId, 1);
    }

    /**
     * A negative amount subtracts. The key stays in the map with its new total even when that
     * total reaches zero or below.
     */
    public void addEntity(String entityId, int amount) {
        int currentAmount = getOrDefault(entityId, 0);
        put(entityId, currentAmount + amount);
    }

    public int totalPotentialYield() {
        int totalPotentialYield = 0;
        for (int potentialYield : values()) {
            totalPotentialYield += potentialYield;
        }
        return totalPotentialYield;
    }
}
