/*
 * Defines the land route node: a small, always-lit block that its parent registers as a LAND node,
 * so breaking it removes that node from the route graph. Its state carries a horizontal facing and
 * a hanging flag. Both are set once, at placement, from where the player was looking and which
 * face was clicked. The outline shape is the same for every state.
 */
package org.telraria.mc.globalvillages.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;

public class LandRouteNodeBlock extends RouteNodeBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
    /**
     * Box coordinates are in sixteenths of a block, so this is a 6 by 6 post, 10 high, centred on
     * the block's floor.
     */
    private static final VoxelShape SHAPE = Block.box(5.0D, 0.0D, 5.0D, 11.0D, 10.0D, 11.0D);

    public LandRouteNodeBlock() {
        // Every state emits the full light level 15, whatever its facing or hanging value.
        super(BlockBehaviour.Properties.of().strength(0.5F).lightLevel((state) -> {
            return 15;
        }), RouteNodeType.LAND);
        // Both properties need defaults here because createBlockStateDefinition registers them and
        // every state must carry a value for each.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(HANGING, false));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState blockstate = super.getStateForPlacement(context);
        // A null from the parent means placement was refused, so it is passed on without adding
        // properties.
        if (blockstate == null) {
            return blockstate;
        }
        Direction direction = context.getClickedFace();
        boolean isHanging = direction == Direction.DOWN;
        // Facing is the opposite of the player's horizontal look, so the block faces the placer.
        // Hanging is true only when the clicked face is DOWN, that is, when the block is placed
        // against the underside of another block.
        return blockstate.setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(HANGING, isHanging);
    }

    /**
     * Without FACING and HANGING registered here, the setValue calls in the constructor and in
     * getStateForPlacement would have no property to set.
     */
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HANGING);
    }

    /**
     * The same post shape is used for every facing and hanging value, so a hanging node still sits
     * on the floor of its block space.
     */
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
