/*
 * Docks block entity: a market block entity whose type is the DOCKS entry of GVBlockEntities,
 * looked up on each construction.
 */
package org.telraria.mc.globalvillages.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.telraria.mc.globalvillages.registries.GVBlockEntities;

public class DocksBlockEntity extends MarketBlockEntity {

  public DocksBlockEntity(BlockPos pos, BlockState state) {
    super(GVBlockEntities.DOCKS.get(), pos, state);
  }
}
