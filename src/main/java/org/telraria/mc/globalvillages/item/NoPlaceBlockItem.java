/*
 * Block item whose useOn always returns PASS, so right-clicking a block never places it; the block
 * stays reachable through getBlock for placement done elsewhere.
 */
package org.telraria.mc.globalvillages.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class NoPlaceBlockItem extends BlockItem
{
    public NoPlaceBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context)
    {
        return InteractionResult.PASS;
    }

}
