/*
 * Loads biome tax entries from JSON files under village_specialization into a map keyed by
 * namespace plus file path. Once all files are read, it links each entry to its base biome.
 * Lookups of unknown biomes fall back to BiomeTaxData.UNKNOWN_BIOME_DATA instead of returning
 * null.
 */
package org.telraria.mc.globalvillages.datapack.managers;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.datapack.BiomeTaxData;

public class BiomeTaxDataManager extends ADataManager<BiomeTaxData> {

    private Map<String, BiomeTaxData> biomeTaxData;

    public void clear() {
        this.biomeTaxData = new HashMap<>();
    }

    /**
     * Creates the map on first use so get and addData work even before any load has run.
     */
    private Map<String, BiomeTaxData> getBiomeTaxData() {
        if (biomeTaxData == null) {
            biomeTaxData = new HashMap<>();
        }
        return biomeTaxData;
    }

    public void addData(String biome, BiomeTaxData data) {
        getBiomeTaxData().put(biome, data);
    }

    public BiomeTaxData get(String biome) {
        return getBiomeTaxData().getOrDefault(biome, BiomeTaxData.UNKNOWN_BIOME_DATA);
    }

    protected void onLoadStart() {
        GVLogger.debug("Starting data load");
        this.clear();
    }

    protected Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager) {
        return resourceManager.listResources("village_specialization", (resourceLocation) -> resourceLocation.getPath().endsWith(JSON));
    }

    protected void processResource(ResourceLocation resourceLocation, Resource resource) {
        try (BufferedReader inputStream = resource.openAsReader()) {
            // For example, namespace minecraft with path village_specialization/plains.json gives
            // the key minecraft:plains. Subfolders under village_specialization stay in the key.
            String biome = resourceLocation.getNamespace() + ":" + resourceLocation.getPath().replace("village_specialization/","").replace(JSON,"");
            BiomeTaxData data = GSON.fromJson(inputStream, BiomeTaxData.class);
            GVLogger.debug("Loading biome tax data for %s", biome);
            addData(biome, data);
        } catch (IOException e) {
            GVLogger.error("Failed to load(" + resourceLocation.getNamespace() + ":" + resourceLocation.getPath() + "): " + e.getMessage(), e);
        }
    }

    protected void onLoadCompleted() {
        // Linking waits until every file is loaded so a base biome defined in a later file still
        // resolves. A base id with no loaded entry sets the base biome to null. The field is read
        // directly because onLoadStart has already set it within loadData.
        for (Map.Entry<String, BiomeTaxData> entry : biomeTaxData.entrySet()) {
            BiomeTaxData biomeData = entry.getValue();
            if (biomeData.getBaseBiomeId() != null && !biomeData.getBaseBiomeId().isEmpty()) {
                biomeData.setBaseBiome(biomeTaxData.get(biomeData.getBaseBiomeId()));
            }
        }
        GVLogger.debug("Data load completed");
    }
}
