// Stand-in for the host's (Minecraft 1.21.1) class: the fluid in a block: water or none.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState WATER = new FluidState(true);
    private final boolean water;

    private FluidState(boolean water) {
        this.water = water;
    }

    public boolean isEmpty() {
        return !water;
    }

    /** The block left behind when the block holding this fluid is broken. */
    public BlockState createLegacyBlock() {
        return (water ? Blocks.WATER : Blocks.AIR).defaultBlockState();
    }
}
