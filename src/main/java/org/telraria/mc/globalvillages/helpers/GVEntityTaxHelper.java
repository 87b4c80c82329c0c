package org.telraria.mc.globalvillages.helpers;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.calculators.EntityDistributionCalculator;
import org.telraria.mc.globalvillages.datapack.ProfessionEntityYieldData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.dto.FarmDistributionResult;
import org.telraria.mc.globalvillages.savedata.EntityCountData;
import org.telraria.mc.globalvillages.savedata.VillagerProfessionCount;

/**
 * This helper class will help assist with collecting taxes based on the entities
 * that have moved into the global village.
 */
public class GVEntityTaxHelper {

    private GVEntityTaxHelper() { }

    /**
     * This function will calculate a reward and distribute it to the sources that it needed.
     * @return The distribution result with the reward items
     */
    public static FarmDistributionResult calculateReward(
            VillagerProfessionCount villagersPreLevel,
            EntityCountData entityCounts,
            ProfessionEntityYieldData yeldData) {

        // We calculate the yield capacity. This is the maximum the villagers can produce each day
        FarmDistributionResult result = new FarmDistributionResult(villagersPreLevel.yieldCapacity(yeldData));

        // Calculate yield distribution based on entity counts
        EntityDistributionCalculator distributionCalculator = new EntityDistributionCalculator();
        // All inputs are set before calculatePotentialYield runs, including the capacity from the
        // villager counts.
        distributionCalculator.setVillagers(villagersPreLevel);
        distributionCalculator.setYeldData(yeldData);
        distributionCalculator.setEntityCount(entityCounts);
        distributionCalculator.setTotalPotentialYield(result.getTotalPotentialYield());

        // Find how much of each item can be harvested
        distributionCalculator.calculatePotentialYield();
        // The capacity passed to the constructor is replaced here by the calculator's total.
        result.setTotalPotentialYield(distributionCalculator.calculateTotalPotentialYield());

        // If there is a yield, we need to distribute the harvest to the contributors
        if(result.getTotalPotentialYield() > 0) {
            // We will then divide up the yield to all players that contributed to the pay day
            distributionCalculator.calculateDistribution();

            // Add the results
            for(RewardItemData rewardItem : distributionCalculator.getItemResultYields().values()) {
                // A reward item that fails to convert is logged and skipped, and the remaining
                // items are still added.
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
