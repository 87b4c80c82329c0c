package org.telraria.mc.globalvillages.block.entity;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

import org.telraria.mc.globalvillages.registries.GVBlocks;

/**
 * Each get() call builds a new block entity type. The GVBlocks entries are only resolved then, so
 * the blocks must be registered first.
 */
public class BlockEntityFactories {
  private BlockEntityFactories() {
  }

  public static final Supplier<BlockEntityType<VillageCenterBlockEntity>> newVillageCenterBlockEntity = () ->
      BlockEntityType.Builder.of(VillageCenterBlockEntity::new, GVBlocks.VILLAGE_CENTER.get()).build(null);

  public static final Supplier<BlockEntityType<LandMarketplaceBlockEntity>> newLandMarketplaceBlockEntity = () ->
      BlockEntityType.Builder.of(LandMarketplaceBlockEntity::new, GVBlocks.LAND_MARKET_PLACE.get()).build(null);

  public static final Supplier<BlockEntityType<DocksBlockEntity>> newDocksBlockEntity = () ->
      BlockEntityType.Builder.of(DocksBlockEntity::new, GVBlocks.DOCKS.get()).build(null);
}
