/*
 * Holds one constructor reference per block class, so any of these blocks can be created on
 * demand, with each get() call building a new instance.
 */
package org.telraria.mc.globalvillages.block;

import java.util.function.Supplier;

public class BlockFactories {
    public static final Supplier<VillageCenterBlock> newVillageCenterBlock = VillageCenterBlock::new;
    public static final Supplier<LandMarketplaceBlock> newLandMarketplaceBlock = LandMarketplaceBlock::new;
    public static final Supplier<DocksBlock> newDocksBlock = DocksBlock::new;
    public static final Supplier<LandRouteNodeBlock> newLandRouteNodeBlock = LandRouteNodeBlock::new;
    public static final Supplier<WaterRouteNodeBlock> newWaterRouteNodeBlock = WaterRouteNodeBlock::new;
}
