/*
 * Holds one biome's tax adjustment factors and finds the factor for an item in three steps. It
 * checks this biome's own farmland and item maps, then the same maps on the linked base biome, and
 * falls back to this biome's default. The private map getters create an empty map whenever a field
 * is null, so lookups never touch a null map.
 */
package org.telraria.mc.globalvillages.datapack;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BiomeTaxData {
    /**
     * Fallback for biomes that have no data: both maps are empty, so every item resolves to the
     * default of 1.
     */
    public static final BiomeTaxData UNKNOWN_BIOME_DATA = new BiomeTaxData("Undocumented",1);

    /**
     * Starts with empty maps and a default of 0. The two-argument constructor calls this first so
     * the maps exist before the name and default are set.
     */
    public BiomeTaxData() {
        this.defaultAdjustment = 0;
        this.itemAdjustments = new HashMap<>();
        this.farmlandAdjustments = new HashMap<>();
    }

    public BiomeTaxData(String name, double defaultAdjustment) {
        this();
        this.name = name;
        this.defaultAdjustment = defaultAdjustment;
    }

    private String name;
    private String baseBiomeId;
    /**
     * Nothing in this class fills this from baseBiomeId, and getItemAdjustment consults it only
     * when it is non-null.
     */
    private BiomeTaxData baseBiome;
    private double defaultAdjustment;
    private Map<String,Double> itemAdjustments, farmlandAdjustments;

    private Map<String,Double> getItemAdjustments() {
        if(itemAdjustments == null) itemAdjustments = new HashMap<>();
        return itemAdjustments;
    }

    private Map<String,Double> getFarmlandAdjustments() {
        if(farmlandAdjustments == null) farmlandAdjustments = new HashMap<>();
        return farmlandAdjustments;
    }

    // Farmland adjustments take precedence over item adjustments
    private Double getAdjustment(String item) {
        if(getFarmlandAdjustments().get(item) != null) return getFarmlandAdjustments().get(item);
        if(getItemAdjustments().get(item) != null) return getItemAdjustments().get(item);
        return null;
    }

    public double getItemAdjustment(String item) {
        Double adjustment = getAdjustment(item);
        if(adjustment != null) return adjustment;

        // Only the base biome's own maps are searched, not its base or its default. For example,
        // if "wheat" is missing here but the base item map holds 0.5, the result is 0.5; if the
        // base also lacks it, this biome's defaultAdjustment is returned.
        if(baseBiome != null) {
            adjustment = baseBiome.getAdjustment(item);
            if(adjustment != null) return adjustment;
        }
        return defaultAdjustment;
    }
}
