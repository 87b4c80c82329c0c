// Stand-in for the host's (Minecraft 1.21.1) class: fills the vanilla registries before the mod loads.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        Object[] touched = {Blocks.AIR, Items.AIR, BlockEntityType.CHEST, EntityType.VILLAGER, VillagerProfession.NONE, MenuType.GENERIC_9x6};
        // Biomes sit in a built-in registry here; the game loads them per world from data packs.
        for (String biome : new String[] {"plains", "desert", "savanna", "taiga", "snowy_plains"}) {
            Registry.register(BuiltInRegistries.BIOME, ResourceLocation.fromNamespaceAndPath("minecraft", biome), new Biome());
        }
    }
}
