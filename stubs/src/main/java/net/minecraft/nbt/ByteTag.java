// Stand-in for the host's (Minecraft 1.21.1) class: a byte tag (also holds booleans as 0 and 1).
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    public byte getAsByte() {
        return value;
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
