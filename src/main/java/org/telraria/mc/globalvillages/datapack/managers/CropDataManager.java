/*
 * Loads crop yield data from one crops/crop_data.json per namespace. Each file is a JSON object
 * mapping crop block paths to ItemYieldData, and each entry is stored under a namespace-qualified
 * key. Yield items are checked against the item registry and unknown ones are logged, but the
 * entry is still stored. Lookups of unconfigured crops return null.
 */
package org.telraria.mc.globalvillages.datapack.managers;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.datapack.ItemYieldData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.helpers.GVForgeRegistryHelper;

public class CropDataManager extends ADataManager<ItemYieldData> {
    /**
     * The TypeToken keeps the generic map type at runtime so Gson builds ItemYieldData values
     * rather than raw maps.
     */
    private static final Type CROP_MAP_TYPE = new TypeToken<Map<String, ItemYieldData>>() {}.getType();

    private Map<String, ItemYieldData> cropDataTaxData;

    public void clear() {
        cropDataTaxData = new HashMap<>();
    }

    private Map<String, ItemYieldData> getCropDataTaxData() {
        if (cropDataTaxData == null) {
            cropDataTaxData = new HashMap<>();
        }
        return cropDataTaxData;
    }

    public void addData(String cropBlock, ItemYieldData data) {
        getCropDataTaxData().put(cropBlock, data);
    }

    public ItemYieldData get(String cropBlock) {
        // Returns null, not a default, for a crop with no entry, so callers must check the result.
        return getCropDataTaxData().get(cropBlock);
    }

    protected void onLoadStart() {
        GVLogger.debug("Starting data load");
        this.clear();
    }

    protected Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager) {
        // The filter accepts only this exact path, so other JSON files under crops are ignored.
        return resourceManager.listResources("crops", (resourceLocation) -> resourceLocation.getPath().equals("crops/crop_data.json"));
    }

    protected void processResource(ResourceLocation resourceLocation, Resource resource) {
        try (BufferedReader inputStream = resource.openAsReader()) {
            Map<String, ItemYieldData> modDataTaxData = GSON.fromJson(inputStream, CROP_MAP_TYPE);
            String namespace = resourceLocation.getNamespace();
            for (Map.Entry<String, ItemYieldData> entry : modDataTaxData.entrySet()) {
                // Keys are qualified by the file's namespace, so the key wheat in the minecraft
                // namespace's file is stored as minecraft:wheat.
                String cropBlock = namespace + ":" + entry.getKey();
                GVLogger.debug("Loading crop data for %s", cropBlock);
                validateCropData(cropBlock, entry.getValue().getItemYield());
                addData(cropBlock, entry.getValue());
            }
        } catch (IOException e) {
            GVLogger.error("Failed to load(" + resourceLocation.getNamespace() + ":" + resourceLocation.getPath() + "): " + e.getMessage(), e);
        }
    }

    protected void onLoadCompleted() {
        GVLogger.debug("Data load completed");
    }

    /**
     * Only logs an error for each unknown item id; it never removes the entry or stops the load.
     */
    private void validateCropData(String cropBlock, List<RewardItemData> items) {
        items.forEach(item -> {
            if (GVForgeRegistryHelper.notContainsItem(item.getItem())) {
                GVLogger.error("Invalid yield item '%s' configured for crop block '%s'", item.getItem(), cropBlock);
            }
        });
    }
}
