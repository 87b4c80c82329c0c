// Stand-in for the host's (Minecraft 1.21.1) class: a long tag.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    /**
     * Unlike the game's LongTag, small values are not cached.
     */
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    public long getAsLong() {
        return value;
    }

    @Override
    public byte getId() {
        return 4;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        return Long.toString(value) + "L";
    }
}
