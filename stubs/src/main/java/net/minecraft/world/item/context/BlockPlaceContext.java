// Stand-in for the host's (Minecraft 1.21.1) class: a click that places a block beside the clicked face (or into the clicked air).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        super(level, player, hand, itemStack, hitResult);
        BlockPos clicked = hitResult.getBlockPos();
        // In this stub only air is placed into directly; Minecraft also replaces a replaceable
        // clicked block such as tall grass.
        this.relativePos = level.getBlockState(clicked).isAir() ? clicked : clicked.relative(hitResult.getDirection());
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    @Override
    public BlockPos getClickedPos() {
        return relativePos;
    }
}
