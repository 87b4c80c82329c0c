// Stand-in for the host's (Minecraft 1.21.1) class: a double tag.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    public double getAsDouble() {
        return value;
    }

    @Override
    public byte getId() {
        return 6;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        // Suffix D here; the game prints a lowercase d.
        return Double.toString(value) + "D";
    }
}
