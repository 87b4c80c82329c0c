package org.telraria.mc.globalvillages.helpers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/**
 * This helper class will assist with supplying house biome data
 */
public class GVBiomeHelper {
    /**
     * This function will supply the biome as a programmer string
     * @param serverLevel The world to look in
     * @param pos The position to check
     * @return The biome id as namespace:path, or an empty string if not found
     */
    public static String getBiomeText(ServerLevel serverLevel, BlockPos pos) {
        // The biome is looked up in the level's own registry access, so data-driven biomes resolve
        // too.
        Biome biome = serverLevel.getBiome(pos).value();
        // This throws if the level has no biome registry.
        Registry<Biome> biomeRegistry = serverLevel.registryAccess().registryOrThrow(Registries.BIOME);

        ResourceLocation biomeKey = biomeRegistry.getKey(biome);
        // An unregistered biome has no key. Callers then get an empty string, never null.
        if(biomeKey != null) {
            return String.format("%s:%s", biomeKey.getNamespace(), biomeKey.getPath());
        }

        return "";
    }
}
