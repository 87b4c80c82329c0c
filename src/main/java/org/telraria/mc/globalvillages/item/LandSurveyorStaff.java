/*
 * Land version of the node connection tool: it consumes land route node items and aims with a ray
 * that ignores fluids, so clicks pass through water to the block beneath.
 */
package org.telraria.mc.globalvillages.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.telraria.mc.globalvillages.registries.GVItems;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

public class LandSurveyorStaff extends NodeConnectionItem
{
    public LandSurveyorStaff()
    {
        super(RouteNodeType.LAND, GVItems.LAND_ROUTE_NODE.get());
    }

    protected BlockHitResult getHit(Level level, Player player)
    {
        return getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
    }

}
