// Stand-in for the host's (Minecraft 1.21.1) class: a vanilla block kind the village scan looks for.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(Properties properties) {
        super(properties);
    }
}
