// Stand-in for the host's (Minecraft 1.21.1) class: the vanilla items the shipped data, the example and the tests use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");
    public static final Item DIAMOND = register("diamond");
    public static final Item WHEAT = register("wheat");
    public static final Item BREAD = register("bread");
    public static final Item BEEF = register("beef");
    public static final Item PAPER = register("paper");
    public static final Item IRON_INGOT = register("iron_ingot");

    static {
        // In this stub all of these are plain items; in Minecraft, seeds, carrots, potatoes, sweet
        // berries, white wool and glass panes place blocks.
        for (String name : new String[] {"wheat_seeds", "carrot", "potato", "beetroot", "beetroot_seeds", "sweet_berries",
                "leather", "porkchop", "chicken", "mutton", "white_wool", "feather", "book", "coal", "redstone",
                "lapis_lazuli", "cod", "salmon", "arrow", "flint", "stick", "brick", "glass_pane", "compass"}) {
            register(name);
        }
    }

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item(new Item.Properties()));
    }
}
