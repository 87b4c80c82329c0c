// Stand-in for the host's (Minecraft 1.21.1) class: where a ray or click met a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    public enum Type { MISS, BLOCK }

    private final BlockPos blockPos;
    private final Direction direction;
    private final Type type;

    public BlockHitResult(BlockPos blockPos, Direction direction) {
        this(blockPos, direction, Type.BLOCK);
    }

    private BlockHitResult(BlockPos blockPos, Direction direction, Type type) {
        this.blockPos = blockPos;
        this.direction = direction;
        this.type = type;
    }

    /** A ray that met nothing; its position is where the ray ended. */
    public static BlockHitResult miss(BlockPos end, Direction direction) {
        return new BlockHitResult(end, direction, Type.MISS);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Direction getDirection() {
        return direction;
    }

    public Type getType() {
        return type;
    }
}
