/*
 * Template for loading datapack JSON into a keyed store. loadData calls onLoadStart, passes each
 * resource returned by listResources to processResource, then calls onLoadCompleted. Resources
 * whose namespace ActiveMods does not report as active are skipped with a debug log.
 */
package org.telraria.mc.globalvillages.datapack.managers;

import com.google.gson.Gson;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.telraria.mc.globalvillages.ActiveMods;
import org.telraria.mc.globalvillages.GVLogger;

public abstract class ADataManager<T> {
    protected static final String JSON = ".json";
    protected static final Gson GSON = new Gson();

    public abstract void clear();

    public abstract T get(String key);

    public abstract void addData(String key, T data);

    protected abstract void onLoadStart();

    protected abstract Map<ResourceLocation, Resource> listResources(ResourceManager resourceManager);

    protected abstract void processResource(ResourceLocation resourceLocation, Resource resource);

    protected abstract void onLoadCompleted();

    /**
     * The hooks run in this fixed order so a subclass can reset its store in onLoadStart and
     * resolve links between entries in onLoadCompleted, once every resource has been processed.
     */
    public void loadData(ResourceManager resourceManager) {
        onLoadStart();
        listResources(resourceManager).forEach((resourceLocation, resource) -> {
            if (ActiveMods.isActive(resourceLocation.getNamespace())) {
                processResource(resourceLocation, resource);
            } else {
                GVLogger.debug("Not loading %s since the mod for the namespace is not laoded.", resourceLocation.getNamespace());
            }
        });
        onLoadCompleted();
    }
}
