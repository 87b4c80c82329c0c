package org.telraria.mc.globalvillages.calculators;

import java.util.Map;

import lombok.Setter;

import org.telraria.mc.globalvillages.datapack.BiomeTaxData;
import org.telraria.mc.globalvillages.datapack.ItemYieldData;
import org.telraria.mc.globalvillages.datapack.ProfessionFarmYieldData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.datapack.managers.GVDataManagers;
import org.telraria.mc.globalvillages.savedata.FarmlandData;

/**
 * Yield of the farm blocks of a village; the yield items of a crop come from the crop data.
 */
public class FarmDistributionCalculator extends ADistributionCalculator<ProfessionFarmYieldData> {
    @Setter
    private FarmlandData farmland;

    @Override
    protected Map<String, Integer> getSources() {
        return farmland;
    }

    @Override
    protected boolean isAllowed(String cropId) {
        return yeldData.isAllowed(cropId);
    }

    @Override
    protected ItemYieldData getItemYieldData(String cropId) {
        return GVDataManagers.CROP_YIELD.get(cropId);
    }

    /**
     * Multiplies each item's quantity by the biome's adjustment for it, truncated.
     */
    public void biomeAdjustment(BiomeTaxData biomeTaxData) {
        for (RewardItemData item : getItemResultYields().values()) {
            item.setQuantity(Math.max(0, (int) (item.getQuantity() * biomeTaxData.getItemAdjustment(item.getItem()))));
        }
    }
}
