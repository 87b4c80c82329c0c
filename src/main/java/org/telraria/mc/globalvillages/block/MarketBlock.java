/*
 * Base for blocks that belong to a village's marketplace and keep that village's record in step
 * with them. On the server, placement is refused when the nearest village is out of range, not
 * owned by the placer, or rejected by the subclass check. After placement, the village record gets
 * the block's position and the block entity stores the village id. Removal passes null to the same
 * subclass hook. Using the block opens whatever menu its block entity provides.
 */
package org.telraria.mc.globalvillages.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GVMessageUtils;
import org.telraria.mc.globalvillages.GVUtils;
import org.telraria.mc.globalvillages.block.entity.MarketBlockEntity;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;

public abstract class MarketBlock extends Block implements EntityBlock {

    protected MarketBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Subclasses refuse placement by throwing. The exception's message is shown to the placer as
     * is, and placement is cancelled.
     */
    protected abstract void placementAllowedInVillage(VillageData villageData) throws GVGeneralException;
    /**
     * Receives the block position after placement and null on removal, so implementations must
     * treat null as the block being gone.
     */
    protected abstract void updateVillageData(VillageData villageData, @Nullable BlockPos blockPos);

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos blockpos = context.getClickedPos();

        // Village checks run only on the server. On the client, the parent's default state is
        // returned without them.
        if(level instanceof ServerLevel serverLevel) {
            Player player = context.getPlayer();
            VillageData villageData = VillageDataManager.closestVillageData(serverLevel.dimension(), blockpos);
            // If the dimension has no village at all, every check is skipped and placement falls
            // through to the default state at the end.
            if(villageData != null) {
                int distance = GVUtils.distance(blockpos, villageData.getPos());
                // A distance equal to the village size already counts as outside. For example,
                // with a size of 32, distance 31 passes and 32 is refused.
                if (distance >= Config.villageSize) {
                    GVMessageUtils.sendMessageToPlayer(player.getStringUUID(), "A market place block has to be placed inside a village!");
                    return null;
                }
                if(!villageData.isOwner(player)) {
                    GVMessageUtils.sendMessageToPlayer(player.getStringUUID(), "Market place block can only be placed in a village if you own it!");
                    return null;
                }
                try {
                    placementAllowedInVillage(villageData);
                    GVLogger.info("Block can be placed");
                    // Only a passed subclass check reaches the parent's state. A thrown refusal
                    // falls to the null below.
                    return super.getStateForPlacement(context);
                } catch (GVGeneralException exception) {
                    GVMessageUtils.sendMessageToPlayer(player.getStringUUID(), exception.getMessage());
                }
                return null;
            }
        }
        return super.getStateForPlacement(context);
    }

    public void setPlacedBy(Level world, BlockPos blockPos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if(world instanceof ServerLevel serverLevel) {
            // setPlacedBy runs after the block is set, so the block entity can be looked up here.
            BlockEntity tile = world.getBlockEntity(blockPos);
            if(tile instanceof MarketBlockEntity marketBlockEntity) {
                VillageData villageData = VillageDataManager.closestVillageData(serverLevel.dimension(), blockPos);
                // Placement is allowed when no village exists at all
                if(villageData != null) {
                    updateVillageData(villageData, blockPos);
                    // The changed record is handed back to the manager so the dimension's stored
                    // village data holds the new position.
                    VillageDataManager.updateVillageData(serverLevel.dimension(), villageData);
                    // Storing the id lets onRemove fetch this exact village by id rather than
                    // searching again for the closest one.
                    marketBlockEntity.setVillageCenterId(villageData.getVillageId());
                }
            }
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level worldIn, BlockPos pos, Player player, BlockHitResult result) {
        // Menus are opened only on the server. Both sides return SUCCESS.
        if(!worldIn.isClientSide) {
            BlockEntity tile = worldIn.getBlockEntity(pos);
            if(tile instanceof MenuProvider menuProvider) {
                player.openMenu(menuProvider);
            }
        }
        return InteractionResult.SUCCESS;
    }

    public void onRemove(BlockState state, Level world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // A state change that keeps the same block skips the cleanup, so the village entry
        // survives property updates.
        if (!state.is(newState.getBlock())) {
            if(world instanceof ServerLevel serverLevel) {
                BlockEntity tile = world.getBlockEntity(blockPos);
                if(tile instanceof MarketBlockEntity marketBlockEntity) {
                    // The village is found by the id stored at placement. If no record exists any
                    // more, the update is skipped.
                    VillageData villageData = VillageDataManager.get(serverLevel.dimension(), marketBlockEntity.getVillageCenterId());
                    if(villageData != null) {
                        updateVillageData(villageData, null);
                        VillageDataManager.updateVillageData(serverLevel.dimension(), villageData);
                    }
                }
            }
            // This override does not call the parent, so it removes the block entity itself, on
            // both client and server.
            world.removeBlockEntity(blockPos);
        }
    }

}
