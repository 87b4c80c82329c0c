// Stand-in for the host's (Minecraft 1.21.1) class: a float tag.
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    public float getAsFloat() {
        return value;
    }

    @Override
    public byte getId() {
        return 5;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        // Suffix F here; the game prints a lowercase f.
        return Float.toString(value) + "F";
    }
}
