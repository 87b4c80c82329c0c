// Stand-in for the host's (Minecraft 1.21.1) class: a short tag.
package net.minecraft.nbt;

public record ShortTag(short value) implements Tag {
    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    public short getAsShort() {
        return value;
    }

    @Override
    public byte getId() {
        return 2;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        // Suffix S here; the game prints a lowercase s.
        return Short.toString(value) + "S";
    }
}
