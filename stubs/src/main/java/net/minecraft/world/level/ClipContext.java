// Stand-in for the host's (Minecraft 1.21.1) class: ray options; only which fluids stop the ray.
package net.minecraft.world.level;

public class ClipContext {
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
