package org.telraria.mc.globalvillages.helpers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * This helper class will assist with invoking item registry
 */
public class GVForgeRegistryHelper {
    public static boolean containsItem(String item) {
        // ResourceLocation.tryParse returns null for a malformed id, which no item has.
        ResourceLocation id = ResourceLocation.tryParse(item);
        return id != null && BuiltInRegistries.ITEM.containsKey(id);
    }

    public static boolean notContainsItem(String item) {
        return !containsItem(item);
    }

    public static Item getItem(String item) {
        // A malformed id gives air, the registry's default, the same as an unknown id.
        return BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(item));
    }
}
