/*
 * Base for blocks that act as nodes in the per-dimension route graph, each tied to the one
 * RouteNodeType its subclass passes in. When the block is broken or replaced by a different block,
 * the server removes its node, keyed by the id derived from the block position. Adding the node
 * happens elsewhere, as in VillageCenterBlock.setPlacedBy. Drops bypass loot tables and yield one
 * item of the block itself.
 */
package org.telraria.mc.globalvillages.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.savedata.route.RouteGraphManager;
import org.telraria.mc.globalvillages.savedata.route.RouteNode;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

public abstract class RouteNodeBlock extends Block {
    private final RouteNodeType nodeType;

    public RouteNodeBlock(BlockBehaviour.Properties properties, RouteNodeType nodeType) {
        super(properties);
        this.nodeType = nodeType;
    }

    public RouteNodeType getNodeType() {
        return this.nodeType;
    }

    /**
     * Compares against the type fixed at construction. A null argument gives false.
     */
    public boolean isNodeType(RouteNodeType nodeType) {
        return this.nodeType.equals(nodeType);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        GVLogger.info("Drop item: %s", new ItemStack(this));
        return Collections.singletonList(new ItemStack(this));
    }

    public void onRemove(BlockState state, Level world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Replacing the block with another state of the same block keeps its node in the graph.
        if (!state.is(newState.getBlock())) {
            if(world instanceof ServerLevel serverLevel) {
                GVLogger.debug("Remove node: %s", RouteNode.nodeId(blockPos));
                // The node is looked up by the id built from the position plus this block's type,
                // so the type must match the one it was added with.
                RouteGraphManager.removeNode(serverLevel.dimension(), RouteNode.nodeId(blockPos), nodeType);
            }
        }
        // The parent still runs afterwards, on both sides, so the standard removal handling is
        // kept.
        super.onRemove(state, world, blockPos, newState, isMoving);
    }
}
