// Stand-in for the host's (Minecraft 1.21.1) class: a map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor STONE = new MapColor(0x707070);
    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
