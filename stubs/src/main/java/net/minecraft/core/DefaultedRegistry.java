// Stand-in for the host's (Minecraft 1.21.1) class: a registry whose get of an unknown id gives its default entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> extends Registry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        super(key);
        this.defaultKey = defaultKey;
    }

    /** The default entry (air for blocks and items) for an id that is not registered. */
    @Override
    public T get(ResourceLocation id) {
        T value = super.get(id);
        return value != null ? value : super.get(defaultKey);
    }
}
