// Stand-in for the host's (Minecraft 1.21.1) class: a byte array tag.
package net.minecraft.nbt;

import java.util.Arrays;

public record ByteArrayTag(byte[] value) implements Tag {

    public byte[] getAsByteArray() {
        return value;
    }

    @Override
    public byte getId() {
        return 7;
    }

    @Override
    public Tag copy() {
        return new ByteArrayTag(value.clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteArrayTag tag && Arrays.equals(value, tag.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    /**
     * This gives [B;[1, 2]], while the game's SNBT form is [B;1B,2B].
     */
    @Override
    public String toString() {
        return "[B;" + Arrays.toString(value) + "]";
    }
}
