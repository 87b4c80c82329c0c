// Stand-in for the host's (Minecraft 1.21.1) class: a block's outline (never used for collision here).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
