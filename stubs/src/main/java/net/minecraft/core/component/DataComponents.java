// Stand-in for the host's (Minecraft 1.21.1) class: the vanilla data components the mod and tests use.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

public class DataComponents {
    /**
     * Any int passes here, negatives included, while the game's damage codec accepts only
     * non-negative values.
     */
    public static final DataComponentType<Integer> DAMAGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "damage"), new DataComponentType<>(IntTag::valueOf, tag -> ((IntTag) tag).value()));
    public static final DataComponentType<CustomData> CUSTOM_DATA = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "custom_data"), new DataComponentType<>(CustomData::copyTag, tag -> CustomData.of((CompoundTag) tag)));
}
