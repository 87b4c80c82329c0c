// Stand-in for the host's (Minecraft 1.21.1) class: a long array tag (also holds UUIDs as two longs).
package net.minecraft.nbt;

import java.util.Arrays;

public record LongArrayTag(long[] value) implements Tag {

    public long[] getAsLongArray() {
        return value;
    }

    @Override
    public byte getId() {
        return 12;
    }

    @Override
    public Tag copy() {
        return new LongArrayTag(value.clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LongArrayTag tag && Arrays.equals(value, tag.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        return "[L;" + Arrays.toString(value) + "]";
    }
}
