// Stand-in for the host's (Minecraft 1.21.1) class: a named block state property with its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public Optional<T> getValue(String text) {
        // Ignores case here, unlike the game, whose properties match serialized names exactly.
        return values.stream().filter(value -> value.toString().equalsIgnoreCase(text)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
