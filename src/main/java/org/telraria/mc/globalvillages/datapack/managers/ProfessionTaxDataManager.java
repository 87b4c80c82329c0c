/*
 * Loads per-profession tax tables from JSON files under villager_tax, keyed by namespace plus file
 * path. Every configured tax item is checked against the item registry and unknown ones are
 * logged. After all files are processed, it replaces the currency reward held by RewardItems.
 * Lookups of unknown professions return null.
 */
package org.telraria.mc.globalvillages.datapack.managers;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.datapack.ProfessionLevelTaxData;
import org.telraria.mc.globalvillages.datapack.ProfessionTaxData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.datapack.RewardItems;
import org.telraria.mc.globalvillages.helpers.GVForgeRegistryHelper;
import org.telraria.mc.globalvillages.helpers.GVIdHelper;

public class ProfessionTaxDataManager extends ADataManager<ProfessionTaxData> {

    private Map<String, ProfessionTaxData> professionTaxData;

    public void clear() {
        this.professionTaxData = new HashMap<>();
    }

    /**
     * Creates the map on first use so addData and get work even when no load has run yet.
     */
    private Map<String, ProfessionTaxData> getProfessionTaxData() {
        if (professionTaxData == null) {
            professionTaxData = new HashMap<>();
        }
        return professionTaxData;
    }

    public void addData(String profession, ProfessionTaxData data) {
        getProfessionTaxData().put(profession, data);
    }

    public ProfessionTaxData get(String profession) {
        return getProfessionTaxData().get(profession);
    }

    protected void onLoadStart() {
        GVLogger.debug("Starting data load");
        this.clear();
    }

    protected Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager) {
        // Accepts any JSON file under villager_tax, including files in subfolders, whose folder
        // names then become part of the profession key.
        return resourceManager.listResources("villager_tax", (resourceLocation) -> resourceLocation.getPath().endsWith(JSON));
    }

    protected void processResource(ResourceLocation resourceLocation, Resource resource) {
        try (BufferedReader inputStream = resource.openAsReader()) {
            // For example, namespace minecraft with path villager_tax/farmer.json gives the key
            // minecraft:farmer.
            String profession = resourceLocation.getNamespace() + ":" + resourceLocation.getPath().replace("villager_tax/","").replace(JSON,"");
            ProfessionTaxData data = GSON.fromJson(inputStream, ProfessionTaxData.class);
            GVLogger.debug("Loading villager tax data for %s", profession);
            // Validation runs before the entry is stored but only logs, so entries with unknown
            // items are still added.
            validateProfessionTaxData(profession, data);
            addData(profession, data);
        } catch (IOException e) {
            // An I/O failure is logged and only this file is skipped; the other files still load.
            GVLogger.error("Failed to load(" + resourceLocation.getNamespace() + ":" + resourceLocation.getPath() + "): " + e.getMessage(), e);
        }
    }

    protected void onLoadCompleted() {
        // The currency item is the one Config resolved (emerald for an unknown id), rebuilt on every
        // completed load with an amount of 1, so a changed currency applies on the next reload.
        RewardItems.setCurrancyInstance(new RewardItemData(GVIdHelper.itemId(Config.villageCurrency), null, 1));
        GVLogger.debug("Data load completed");
    }

    private void validateProfessionTaxData(String profession, ProfessionTaxData data) {
        // Each level key of the tax map is included in the error, so a bad item can be traced to
        // the level it was configured at.
        for (Map.Entry<String, ProfessionLevelTaxData> entry : data.getProfessionTax().entrySet()) {
            entry.getValue().getTaxItems().forEach(taxItem -> {
                if (GVForgeRegistryHelper.notContainsItem(taxItem.getItem())) {
                    GVLogger.error("Invalid item '%s' configured for profession '%s' at level %s", taxItem.getItem(), profession, entry.getKey());
                }
            });
        }
    }
}
