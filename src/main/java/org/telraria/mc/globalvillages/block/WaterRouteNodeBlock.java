/*
 * Route node block fixed to the water node type, with strength 0.5; all other behaviour comes from
 * RouteNodeBlock.
 */
package org.telraria.mc.globalvillages.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

/**
 * Route node of the WATER type.
 */
public class WaterRouteNodeBlock extends RouteNodeBlock {

    public WaterRouteNodeBlock() {
        super(BlockBehaviour.Properties.of().strength(0.5F), RouteNodeType.WATER);
    }
}
