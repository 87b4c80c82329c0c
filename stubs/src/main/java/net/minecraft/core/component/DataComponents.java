// Stand-in for the host's (Minecraft 1.21.1) class: the vanilla data components the tests use.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.IntTag;
import net.minecraft.resources.ResourceLocation;

public class DataComponents {
    public static final DataComponentType<Integer> DAMAGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "damage"), new DataComponentType<>(IntTag::valueOf, tag -> ((IntTag) tag).value()));
}
