// Stand-in for the host's (Minecraft 1.21.1) class: a map colour (only named here).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor STONE = new MapColor();
}
