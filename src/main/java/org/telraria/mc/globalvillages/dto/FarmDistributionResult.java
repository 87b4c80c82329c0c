/*
 * Mutable result holder for a capacity, a potential yield and a list of reward stacks. Lombok
 * @Data generates its accessors, equals, hashCode and toString.
 */
package org.telraria.mc.globalvillages.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import net.minecraft.world.item.ItemStack;

@Data
public class FarmDistributionResult {

    private int totalCapacity;

    private int totalPotentialYield;

    private List<ItemStack> rewardItems;

    /**
     * The reward list starts empty so the add methods work right away, and totalPotentialYield
     * starts at 0.
     */
    public FarmDistributionResult(int totalCapacity) {
        this.totalCapacity = totalCapacity;
        this.rewardItems = new ArrayList<>();
    }

    public void addRewardItem(ItemStack stack) {
        rewardItems.add(stack);
    }

    public void addAllRewardItem(List<ItemStack> stacks) {
        rewardItems.addAll(stacks);
    }
}
