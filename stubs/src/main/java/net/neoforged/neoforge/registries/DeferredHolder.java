// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: a registry entry known by id now and bound to its value when RegisterEvent runs.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private volatile T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public T get() {
        T v = value;
        if (v == null) {
            throw new IllegalStateException("Registry entry " + getId() + " is not registered yet");
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    void bind(R registered) {
        value = (T) registered;
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + getId() + "}";
    }
}
