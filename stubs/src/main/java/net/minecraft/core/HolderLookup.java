// Stand-in for the host's (Minecraft 1.21.1) class: registry lookups handed to save and load code.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
