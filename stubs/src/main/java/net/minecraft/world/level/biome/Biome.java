// Stand-in for the host's (Minecraft 1.21.1) class: a biome (identity only; no climate or generation).
package net.minecraft.world.level.biome;

public class Biome {
}
