/*
 * Removes a route connection in two clicks. use reads the route node block the player is looking
 * at, records its node type and passes its id to addSelection. The first id is stored; a different
 * second id is sent with the first id and the stored type to RouteGraphManager.removeConnection,
 * and then both per-player entries are cleared. Crouching while a selection exists clears it
 * instead. addVillageSelection accepts a village node only as the second end, once a first node is
 * stored.
 */
package org.telraria.mc.globalvillages.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVMessageUtils;
import org.telraria.mc.globalvillages.block.RouteNodeBlock;
import org.telraria.mc.globalvillages.savedata.route.RouteGraphManager;
import org.telraria.mc.globalvillages.savedata.route.RouteNode;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

/**
 * Right-click tool that removes a connection between two route nodes. The first node clicked fixes
 * the node type and the second must match it. Each player's selection is held on this item
 * instance.
 */
public class ConnectionDisruptor extends Item
{
    /**
     * Node type fixed by the first click, keyed by player UUID; one Item instance serves every
     * stack, so this map holds the state of all players using the tool.
     */
    protected final Map<UUID, RouteNodeType> nodeTypes = new HashMap<>();
    /**
     * Id of each player's first node; an entry here marks a removal in progress.
     */
    protected final Map<UUID, String> selectedNodeIds = new HashMap<>();

    public ConnectionDisruptor()
    {
        super(new Properties());
    }

    protected BlockHitResult getHit(Level level, Player player)
    {
        // Fluid.NONE lets the ray pass through fluids, so a block under water can be hit.
        return getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
    }

    public void clearSelection(Player player)
    {
        this.nodeTypes.remove(player.getUUID());
        this.selectedNodeIds.remove(player.getUUID());
    }

   public void addVillageSelection(ResourceKey<Level> dimension, Player player, String nodeId) throws GVGeneralException
   {
       String selectedNodeId = this.selectedNodeIds.get(player.getUUID());
       if(selectedNodeId == null)
       {
           throw new GVGeneralException("Please select a route node before selecting a village node to disconnect!");
       }
       else
       {
           // The same id as the stored one is ignored, so clicking the first node again neither
           // removes anything nor throws.
           if(! selectedNodeId.equals(nodeId))
           {
               addSelection(dimension, player, nodeId);
           }
       }
   }

    private void addSelection(ResourceKey<Level> dimension, Player player, String nodeId) {
        String selectedNodeId = this.selectedNodeIds.get(player.getUUID());
        if (selectedNodeId == null) {
                this.selectedNodeIds.put(player.getUUID(), nodeId);
                GVMessageUtils.sendMessageToPlayer(player, String.format("Node %s selected.", nodeId));
            } else {
                if(! selectedNodeId.equals(nodeId)) {
                    // Uses the type stored at the first click, so both ends are looked up under
                    // one type.
                    RouteGraphManager.removeConnection( dimension, this.nodeTypes.get(player.getUUID()), selectedNodeId, nodeId);
                    GVMessageUtils.sendMessageToPlayer(player, String.format("Connection removed from %s to %s.", selectedNodeId, nodeId));
                    // Clearing both maps makes the next click start a new pair, unlike the
                    // connecting items, which chain from the last node.
                    this.clearSelection(player);
                }
            }
        }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand)
        {
            ItemStack itemInHand = player.getItemInHand(hand);

            if (level instanceof ServerLevel serveLevel) {

                // Crouching clears only when something is selected; otherwise a crouched click
                // goes on to the normal block check.
                if(player.isCrouching() && this.selectedNodeIds.containsKey(player.getUUID()))
                {
                    this.clearSelection(player);
                    GVMessageUtils.sendMessageToPlayer(player, "Node selection cleared");
                }
                else {
                    BlockHitResult hitResult = getHit(serveLevel, player);
                    BlockPos hitPos = hitResult.getBlockPos();

                    BlockState hitBlockState = serveLevel.getBlockState(hitPos);

                    if (hitBlockState.getBlock() instanceof RouteNodeBlock routeBlock) {
                        // With no selection any route node type is accepted; a second click must
                        // match the stored type, else nothing happens and the click still returns
                        // success.
                        if (!this.selectedNodeIds.containsKey(player.getUUID()) || routeBlock.isNodeType(this.nodeTypes.get(player.getUUID()))) {
                            // Recorded before addSelection so that removeConnection on the second
                            // click reads this type.
                            this.nodeTypes.put(player.getUUID(), routeBlock.getNodeType());
                            addSelection(serveLevel.dimension(), player, RouteNode.nodeId(hitPos));
                            return InteractionResultHolder.success(itemInHand);
                        }
                    }
                }
            }

            return InteractionResultHolder.success(itemInHand);
        }
}
