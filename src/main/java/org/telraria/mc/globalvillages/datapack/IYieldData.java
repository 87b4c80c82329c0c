/*
 * Contract for yield factors keyed by villager level string, with an optional fallback value.
 */
package org.telraria.mc.globalvillages.datapack;

public interface IYieldData {
    void addYieldFactor(String level, int yieldAmount);
    Integer getLevelYield(String level);
    int getLevelYield(String level, int defaultYield);
}
