// Stand-in for the host's (Minecraft 1.21.1) class: a int tag.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    /**
     * Unlike the game's IntTag, small values are not cached.
     */
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public int getAsInt() {
        return value;
    }

    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
