// Stand-in for the host's (Minecraft 1.21.1) class: loot table inputs (empty here).
package net.minecraft.world.level.storage.loot;

public class LootParams {
    public static class Builder {
    }
}
