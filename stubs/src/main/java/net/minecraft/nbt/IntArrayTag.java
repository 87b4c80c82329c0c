// Stand-in for the host's (Minecraft 1.21.1) class: an int array tag.
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {

    public int[] getAsIntArray() {
        return value;
    }

    @Override
    public byte getId() {
        return 11;
    }

    @Override
    public Tag copy() {
        return new IntArrayTag(value.clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntArrayTag tag && Arrays.equals(value, tag.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        // Gives [I;[1, 2]] where the game gives [I;1,2].
        return "[I;" + Arrays.toString(value) + "]";
    }
}
