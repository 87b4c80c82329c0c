/*
 * Defines the village center block, which founds a village, acts as a VILLAGE route node and holds
 * the village's block entity. On the server, placement is refused if another village center lies
 * within twice the village size plus the buffer, or if the route graph rejects the node.
 * setPlacedBy then makes the placer owner, stores the entity's default village data and adds the
 * node. Using the block with a node connection item or a connection disruptor selects it as a
 * node; otherwise it opens a menu. Only the owner or a permission level 4 player may break it,
 * which deletes the village record and its save file.
 */
package org.telraria.mc.globalvillages.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GVMessageUtils;
import org.telraria.mc.globalvillages.GVUtils;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.client.gui.containers.VillageCenterGuiContainer;
import org.telraria.mc.globalvillages.event.GVWorldTickEvent;
import org.telraria.mc.globalvillages.event.VillagePlacedRunnable;
import org.telraria.mc.globalvillages.item.ConnectionDisruptor;
import org.telraria.mc.globalvillages.item.NodeConnectionItem;
import org.telraria.mc.globalvillages.network.sync.VillageCenterSyncPacket;
import org.telraria.mc.globalvillages.registries.GVBlockEntities;
import org.telraria.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.savedata.route.RouteGraphManager;
import org.telraria.mc.globalvillages.savedata.route.RouteNode;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

public class VillageCenterBlock extends RouteNodeBlock implements EntityBlock {
    public VillageCenterBlock() {
        // With noOcclusion, neighbouring faces still render next to it. With dynamicShape, the
        // shape is queried per state instead of cached.
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .instrument(NoteBlockInstrument.BASEDRUM)
                .strength(0.5F)
                .noOcclusion()
                .dynamicShape(), RouteNodeType.VILLAGE);
    }

    /**
     * Lets skylight pass straight through, matching the non-occluding properties.
     */
    public boolean propagatesSkylightDown(BlockState blockState, BlockGetter blockGetter, BlockPos pos) {
        return true;
    }

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos blockpos = context.getClickedPos();

        if(level instanceof ServerLevel serverLevel) {
            Player player = context.getPlayer();
            // The centre of the nearest existing village, or null when the dimension has none yet,
            // in which case the spacing check and the scheduled task are skipped.
            BlockPos closestPos = VillageDataManager.closestVillageTo(serverLevel.dimension(), blockpos);
            if(closestPos != null) {
                int distance = GVUtils.distance(blockpos, closestPos);
                // Two village areas plus a gap must fit between centres. For example, a size of 32
                // and a buffer of 16 refuse any distance of 80 or less.
                if (distance <= Config.villageSize * 2 + Config.villageBufferSize) {
                    GVLogger.error("Player tried to place a village to close to an existing village");
                    GVMessageUtils.sendMessageToPlayer(player.getStringUUID(), "You cant place a village center here there is another village center to close by!");
                    return null;
                }
                // This runs before the new block is set, so the entity is looked up when the task
                // runs.
                GVWorldTickEvent.scheduleTask(serverLevel, 40, () -> {
                    if(serverLevel.getBlockEntity(blockpos) instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
                        new VillagePlacedRunnable(villageCenterBlockEntity).run();
                    }
                });
            }

            try {
                // This check runs whether or not another village exists. It refuses by throwing,
                // and the message goes to the player.
                RouteGraphManager.canAddNode(serverLevel.dimension(), new RouteNode(blockpos, RouteNodeType.VILLAGE));
            } catch (GVGeneralException exception) {
                GVMessageUtils.sendMessageToPlayer(player.getStringUUID(), exception.getMessage());
                return null;
            }
        }
        // Reached on the client, and on the server when all checks pass.
        return super.getStateForPlacement(context);
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new VillageCenterBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The level is not checked, so the block entity's tick runs on both client and server.
        return type == GVBlockEntities.VILLAGE_CENTER.get() ? VillageCenterBlockEntity::tick : null;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The client reports success without acting; all handling is done on the server.
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        } else {
            // Only main-hand use is handled, so one click is not processed again for the off hand.
            if (player instanceof ServerPlayer serverPlayer && hand == InteractionHand.MAIN_HAND) {
                if(stack.getItem() instanceof NodeConnectionItem nodeConnectionItem) {
                    // The node id is derived from the block position, the same way RouteNodeBlock
                    // keys nodes for removal.
                    nodeConnectionItem.addSelection(level.dimension(), serverPlayer, RouteNode.nodeId(pos));
                } else if(stack.getItem() instanceof ConnectionDisruptor connectionDisruptor) {
                    try {
                        // A refused selection comes back as an exception, and its message is
                        // relayed to the player.
                        connectionDisruptor.addVillageSelection(level.dimension(), serverPlayer, RouteNode.nodeId(pos));
                    } catch (GVGeneralException exception) {
                        GVMessageUtils.sendMessageToPlayer(player, exception.getMessage());
                    }
                } else {
                    BlockEntity tile = level.getBlockEntity(pos);
                    if(tile instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
                        // Crouching opens the block entity's own menu. A normal click opens the
                        // village center screen.
                        if(serverPlayer.isCrouching()) {
                            serverPlayer.openMenu(villageCenterBlockEntity, pos);
                        } else {
                            // The village record is looked up by the entity's id so its current
                            // data can be sent with the screen.
                            VillageData data = VillageDataManager.get(level.dimension(), villageCenterBlockEntity.getStringId());
                            serverPlayer.openMenu(new SimpleMenuProvider((id, playerInventory, playerEntity) -> new VillageCenterGuiContainer(id, playerInventory), Component.literal("Village Center")), pos);
                            // The sync packet carries the village data and the entity's scanning
                            // flag to the player who just opened the screen.
                            PacketDistributor.sendToPlayer(serverPlayer, new VillageCenterSyncPacket(data, villageCenterBlockEntity.isScanning()));
                        }
                    }
                }
            }

            // The server returns this result on every path, handled or not, so default block
            // interaction still follows.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
    }

    public void setPlacedBy(Level world, BlockPos blockPos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only placement by a player on the server sets up the village. Other placers leave the
        // entity without an owner or record.
        if(placer instanceof Player player && world instanceof ServerLevel) {
            BlockEntity tile = world.getBlockEntity(blockPos);
            if(tile instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
                // The owner is set first, then the entity's default data is stored as the village
                // record, then the route node is added.
                villageCenterBlockEntity.setOwner(player);
                VillageDataManager.updateVillageData(world.dimension(), villageCenterBlockEntity.getDefaultData());
                try {
                    // A rejected node is only logged. The block and its village record stay in
                    // place without a route node.
                    RouteGraphManager.addNode(world.dimension(), new RouteNode(blockPos, RouteNodeType.VILLAGE));
                } catch (GVGeneralException exception) {
                    GVLogger.error(exception.getMessage());
                }
            }
        }
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level world, BlockPos blockPos, Player player, boolean willHarvest, FluidState fluid) {
        if(world instanceof ServerLevel serverLevel) {
            BlockEntity tile = serverLevel.getBlockEntity(blockPos);
            if(tile instanceof VillageCenterBlockEntity villageCenterBlockEntity
                    && (player.hasPermissions(4) || villageCenterBlockEntity.isOwner(player))) {
                // The route node itself is removed later by RouteNodeBlock.onRemove, when the
                // block actually goes.
                VillageDataManager.removeVillageData(serverLevel.dimension(), villageCenterBlockEntity.getStringId());
                GlobalVillageSaveHandler.removeSaveFile(serverLevel.dimension(), villageCenterBlockEntity.getStringId());
            } else {
                // The block, its route node and its village stay.
                GVMessageUtils.sendMessageToPlayer(player.getStringUUID(), "You cant destroy this village center since you don`t own it.");
                return false;
            }
        }
        // On the client, and for permitted players on the server, the parent performs the actual
        // block removal.
        return super.onDestroyedByPlayer(state, world, blockPos, player, willHarvest, fluid);
    }
}
