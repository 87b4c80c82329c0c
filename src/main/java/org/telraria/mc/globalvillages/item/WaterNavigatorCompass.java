/*
 * Water version of the node connection tool: it consumes water route node items and aims with a
 * ray that stops at water, so a clicked water block is the hit and new nodes go above it.
 */
package org.telraria.mc.globalvillages.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.telraria.mc.globalvillages.registries.GVItems;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

public class WaterNavigatorCompass extends NodeConnectionItem
{
    protected WaterNavigatorCompass()
    {
        super( RouteNodeType.WATER, GVItems.WATER_ROUTE_NODE.get());
    }

    protected BlockHitResult getHit(Level level, Player player)
    {
        return getPlayerPOVHitResult(level, player, ClipContext.Fluid.WATER);
    }
}
