// Stand-in for the host's (Minecraft 1.21.1) class: one value of the named binary tag tree.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    default String getAsString() {
        return toString();
    }
}
