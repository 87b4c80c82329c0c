// Stand-in for the host's (Minecraft 1.21.1) class: the registries a level reads (the built-in ones here).
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked")
        Registry<E> registry = (Registry<E>) BuiltInRegistries.registry((ResourceKey) key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key);
        }
        return registry;
    }
}
