package org.telraria.mc.globalvillages.helpers;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.calculators.FarmDistributionCalculator;
import org.telraria.mc.globalvillages.datapack.BiomeTaxData;
import org.telraria.mc.globalvillages.datapack.ProfessionFarmYieldData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.dto.FarmDistributionResult;
import org.telraria.mc.globalvillages.savedata.FarmlandData;
import org.telraria.mc.globalvillages.savedata.VillagerProfessionCount;

/**
 * This helper class will help assist with collecting taxes based on the farmland
 * that have been dispersed across the global village.
 */
public class GVFarmlandTaxHelper {

    private GVFarmlandTaxHelper() { }

    /**
     * This function will calculate a reward and distribute it to the sources that it needed.
     * @return The distribution result with the reward items
     */
    public static FarmDistributionResult calculateReward(
            VillagerProfessionCount villagersPreLevel,
            FarmlandData farmland,
            ProfessionFarmYieldData yeldData,
            BiomeTaxData biomeTaxData) {

        // We calculate the yield capacity. This is the maximum a farmer can produce each day
        FarmDistributionResult result = new FarmDistributionResult(villagersPreLevel.yieldCapacity(yeldData));

        // Calculate yield distribution based on farmland availability
        FarmDistributionCalculator distributionCalculator = new FarmDistributionCalculator();
        // All inputs, including the yield capacity, are set before calculatePotentialYield runs.
        distributionCalculator.setVillagers(villagersPreLevel);
        distributionCalculator.setYeldData(yeldData);
        distributionCalculator.setFarmland(farmland);
        distributionCalculator.setTotalPotentialYield(result.getTotalPotentialYield());

        // Find how much of each item can be harvested
        distributionCalculator.calculatePotentialYield();
        // The capacity passed to the constructor is replaced here by the calculator's total.
        result.setTotalPotentialYield(distributionCalculator.calculateTotalPotentialYield());

        // If there is a yield, we need to distribute the harvest to the contributors
        if(result.getTotalPotentialYield() > 0) {
            // We will then divide up the yield to all players that contributed to the pay day
            distributionCalculator.calculateDistribution();

            // Adjust for a biome
            distributionCalculator.biomeAdjustment(biomeTaxData);

            // Add the results
            for(RewardItemData rewardItem : distributionCalculator.getItemResultYields().values()) {
                // A failed item conversion is logged and skipped without stopping the others.
                try {
                    // Convert reward item to a item stack
                    result.addAllRewardItem(rewardItem.toItemStack());
                } catch (GVGeneralException e) {
                    GVLogger.error(e.getMessage());
                }
            }
        }

        // Return the final result
        return result;
    }
}
