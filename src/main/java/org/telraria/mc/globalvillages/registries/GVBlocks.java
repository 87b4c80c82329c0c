/*
 * Registers five blocks under the mod's namespace, each built lazily by a BlockFactories supplier.
 * Each DeferredBlock resolves only after the BLOCKS register has been attached and registration
 * has run.
 */
package org.telraria.mc.globalvillages.registries;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.block.BlockFactories;

public class GVBlocks {

    /**
     * createBlocks yields the block-specific register, whose register returns DeferredBlock
     * instead of a plain holder.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(GlobalVillagesMod.MOD_ID);

    /**
     * The ids here are reused by GVItems, and the first three are also reused by GVBlockEntities.
     */
    @SuppressWarnings("DataFlowIssue") public static final DeferredBlock<Block> VILLAGE_CENTER =
            BLOCKS.register("village_center", BlockFactories.newVillageCenterBlock);

    @SuppressWarnings("DataFlowIssue") public static final DeferredBlock<Block> LAND_MARKET_PLACE =
            BLOCKS.register("land_marketplace", BlockFactories.newLandMarketplaceBlock);

    @SuppressWarnings("DataFlowIssue") public static final DeferredBlock<Block> DOCKS =
            BLOCKS.register("docks", BlockFactories.newDocksBlock);

    /**
     * The two route node blocks have no matching entry in GVBlockEntities.
     */
    @SuppressWarnings("DataFlowIssue") public static final DeferredBlock<Block> LAND_ROUTE_NODE =
            BLOCKS.register("land_route_node", BlockFactories.newLandRouteNodeBlock);

    @SuppressWarnings("DataFlowIssue") public static final DeferredBlock<Block> WATER_ROUTE_NODE =
            BLOCKS.register("water_route_node", BlockFactories.newWaterRouteNodeBlock);
}
