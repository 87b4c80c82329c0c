// Stand-in for the host's (Minecraft 1.21.1) class: a vanilla block kind the village scan looks for.
package net.minecraft.world.level.block;

public class FarmBlock extends Block {
    public FarmBlock(Properties properties) {
        super(properties);
    }
}
