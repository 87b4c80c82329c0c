package org.telraria.mc.globalvillages.helpers;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * This helper class will assist with invoking item registry
 */
public class GVForgeRegistryHelper {
    public static boolean containsItem(String item) {
        // ResourceLocation.tryParse returns null for a malformed id. requireNonNull then throws
        // NullPointerException instead of returning false.
        return BuiltInRegistries.ITEM.containsKey(Objects.requireNonNull(ResourceLocation.tryParse(item)));
    }

    public static boolean notContainsItem(String item) {
        return !containsItem(item);
    }

    public static Item getItem(String item) {
        // A malformed id throws NullPointerException here, the same as in containsItem.
        return BuiltInRegistries.ITEM.get(Objects.requireNonNull(ResourceLocation.tryParse(item)));
    }
}
