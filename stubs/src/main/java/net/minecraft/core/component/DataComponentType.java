// Stand-in for the host's (Minecraft 1.21.1) class: a kind of data an item stack carries; its NBT form stands in for the game's codec.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public final class DataComponentType<T> {
    private final Function<T, Tag> write;
    private final Function<Tag, T> read;

    public DataComponentType(Function<T, Tag> write, Function<Tag, T> read) {
        this.write = write;
        this.read = read;
    }

    @SuppressWarnings("unchecked")
    public Tag write(Object value) {
        return write.apply((T) value);
    }

    public T read(Tag tag) {
        return read.apply(tag);
    }
}
