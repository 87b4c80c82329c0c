/*
 * Connects route nodes of one type by clicking them in turn, and places a new node when the click
 * misses one. use acts only on the server: crouching clears a stored selection; a click on a node
 * of the item's type or on a village node passes its id to addSelection. Otherwise a route node
 * item from the inventory is placed beside the hit block, registered with RouteGraphManager and
 * selected, which also connects it from the previous node. Subclasses choose the node type, the
 * item consumed and how getHit traces the player's aim.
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
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GVMessageUtils;
import org.telraria.mc.globalvillages.block.RouteNodeBlock;
import org.telraria.mc.globalvillages.savedata.route.RouteGraphManager;
import org.telraria.mc.globalvillages.savedata.route.RouteNode;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

/**
 * Connects route nodes of one type, and can place new nodes, by clicking in turn. Each player's
 * selection is kept on the item instance between uses.
 */
public abstract class NodeConnectionItem extends Item
{
    /**
     * Type given to placed nodes and to every connection this item adds; it also limits which node
     * blocks can be selected.
     */
    protected RouteNodeType nodeType;
    /**
     * Inventory item used up for each placed node; its block supplies the placement state.
     */
    protected BlockItem routeItem;
    protected final Map<UUID, String> selectedNodeIds = new HashMap<>();

    protected NodeConnectionItem(RouteNodeType nodeType, BlockItem routeItem)
    {
        super(new Properties());
        this.nodeType = nodeType;
        this.routeItem = routeItem;
    }

    protected abstract BlockHitResult getHit(Level level, Player player);

    public boolean isPlayerBelowBlock(Player player, BlockPos blockPos)
    {
        // Compares the player's feet height with the block's height; for example, a player at y
        // 63.5 and a block at y 65 gives true.
        return player.getY() < blockPos.getY();
    }

    public void clearSelection(Player player)
    {
        this.selectedNodeIds.remove(player.getUUID());
    }

    /**
     * First id is stored. A different second id adds a connection and becomes the selection, so
     * the next node chains on. The same id twice is ignored.
     */
    public void addSelection(ResourceKey<Level> dimension, Player player, String nodeId) {
        String selectedNodeId = this.selectedNodeIds.get(player.getUUID());
        if (selectedNodeId == null) {
            this.selectedNodeIds.put(player.getUUID(), nodeId);
            GVMessageUtils.sendMessageToPlayer(player, String.format("Node %s selected.", nodeId));
        } else {
            if(! selectedNodeId.equals(nodeId)) {
                try
                {
                    // If this throws, the catch keeps the old selection, so the player can retry
                    // from the same node.
                    RouteGraphManager.addConnection( dimension, this.nodeType, selectedNodeId, nodeId);
                    GVMessageUtils.sendMessageToPlayer(player, String.format("Connection added from %s to %s.", selectedNodeId, nodeId));
                    this.selectedNodeIds.put(player.getUUID(), nodeId);
                }
                catch (GVGeneralException e)
                {
                    GVMessageUtils.sendMessageToPlayer(player, e.getMessage());
                }
             }
        }
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand)
    {
        ItemStack itemInHand = player.getItemInHand(hand);

        if (level instanceof ServerLevel serveLevel) {

            // Crouching clears only when a selection exists; a crouched click with none goes on to
            // select or place.
            if(player.isCrouching() && this.selectedNodeIds.containsKey(player.getUUID()))
            {
                this.clearSelection(player);
                GVMessageUtils.sendMessageToPlayer(player, "Node selection cleared");
            }
            else {
                BlockHitResult hitResult = getHit(serveLevel, player);
                BlockPos hitPos = hitResult.getBlockPos();

                BlockState hitBlockState = serveLevel.getBlockState(hitPos);

                // Village nodes are accepted by every connection type, so any route can end at a
                // village.
                if (hitBlockState.getBlock() instanceof RouteNodeBlock routeBlock && (routeBlock.isNodeType(this.nodeType) || routeBlock.isNodeType(RouteNodeType.VILLAGE))) {
                    addSelection(serveLevel.dimension(), player, RouteNode.nodeId(hitPos));
                }
                else
                {
                    if (this.nodeType != null )
                    {
                        // The default spot is above the hit block. For land nodes aimed from
                        // below, such as a ceiling block at y 70 with the player at y 66, it
                        // becomes y 69 instead.
                        BlockPos placePos = hitPos.above();
                        if(this.nodeType == RouteNodeType.LAND && isPlayerBelowBlock(player, hitPos) )
                        {
                            placePos = hitPos.below();
                        }
                        BlockState placeBlockState = serveLevel.getBlockState(placePos);

                        // An occupied spot skips placement, and the method ends in success without
                        // a message.
                        if (placeBlockState != null && placeBlockState.isAir())
                        {
                            GVLogger.info("hitBlockState: %s", placeBlockState);
                            GVLogger.info("hitBlockState block: %s", placeBlockState.getBlock());

                            ItemStack stack = new ItemStack(this.routeItem);
                            int slotNumber = player.getInventory().findSlotMatchingItem(stack);

                            // findSlotMatchingItem gives a negative slot when no route node item
                            // is carried, which is reported below.
                            if ( slotNumber >= 0 )
                            {
                                stack = player.getInventory().getItem(slotNumber);
                                try
                                {
                                    // If this throws GVGeneralException, the catch below reports
                                    // it before any block is set.
                                    RouteGraphManager.canAddNode(serveLevel.dimension(), new RouteNode(placePos, nodeType));

                                    GVLogger.info("slotNumber: %d", slotNumber);
                                    // Built from the original hit and the held stack, so
                                    // getStateForPlacement sees the clicked face and held item
                                    // rather than placePos itself.
                                    BlockPlaceContext blockPlaceContext = new BlockPlaceContext(serveLevel, player, hand, itemInHand, hitResult);
                                    BlockState placementState = this.routeItem.getBlock().getStateForPlacement(blockPlaceContext);
                                    GVLogger.info("placementState: %s", placementState);

                                    if (placementState != null)
                                    {
                                        serveLevel.setBlockAndUpdate(placePos, placementState);

                                        RouteNode node = new RouteNode(placePos, nodeType);
                                        RouteGraphManager.addNode(serveLevel.dimension(), node);

                                        // Selecting the new node chains it: with a prior selection
                                        // the two are connected, and the new node becomes current.
                                        addSelection(serveLevel.dimension(), player, node.getNodeId());

                                        if(! player.isCreative())
                                        {
                                            // Takes one item from the found slot, for example 5
                                            // becomes 4; creative players keep the count.
                                            stack.setCount(stack.getCount() - 1);
                                            player.getInventory().setItem(slotNumber, stack);
                                        }

                                        return InteractionResultHolder.success(itemInHand);
                                    }
                                    // A null placement state fails without using up an item.
                                    return InteractionResultHolder.fail(itemInHand);
                                }
                                catch(GVGeneralException e)
                                {
                                    GVMessageUtils.sendMessageToPlayer(player, e.getMessage());
                                }
                            }
                            else
                            {
                                GVMessageUtils.sendMessageToPlayer(player, "You dont have enough route items in your inventory to place a route node.");
                            }
                            return InteractionResultHolder.fail(itemInHand);
                        }
                    }
                }
            }
        }

        // Reached on the client, after clearing or selecting, and when the placement spot is
        // taken.
        return InteractionResultHolder.success(itemInHand);
    }
}
