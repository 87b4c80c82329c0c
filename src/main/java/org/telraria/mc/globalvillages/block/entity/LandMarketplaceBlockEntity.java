/*
 * Land marketplace block entity: a market block entity whose type is the LAND_MARKET_PLACE entry
 * of GVBlockEntities, looked up on each construction.
 */
package org.telraria.mc.globalvillages.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.telraria.mc.globalvillages.registries.GVBlockEntities;

public class LandMarketplaceBlockEntity extends MarketBlockEntity {

  public LandMarketplaceBlockEntity(BlockPos pos, BlockState state) {
    super(GVBlockEntities.LAND_MARKET_PLACE.get(), pos, state);
  }
}
