/*
 * Holds one dimension's villages in a map from village id to VillageData, with lookups by id or by
 * nearest position and a cleanup pass against the world. get and getVillageDataList hand out the
 * live map, while setVillageData copies the map it is given.
 */
package org.telraria.mc.globalvillages.savedata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GVUtils;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.helpers.GVChunkHelper;

/**
 * The villages of one dimension, keyed by village id.
 */
public class VillageDimentionData {
    /**
     * Used in the shown code only for the removal log message.
     */
    private final ResourceKey<Level> dimension;
    private Map<String, VillageData> villageData = new HashMap<>();

    public VillageDimentionData(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    /**
     * Drops villages whose center block is gone. Villages in unloaded chunks are kept, since their
     * block cannot be checked.
     */
    public void validate(ServerLevel level) {
        // removeIf on the values view deletes the matching entries from the map itself.
        villageData.values().removeIf(data -> {
            // The chunk check comes first, so block entities are read only in loaded chunks.
            if (GVChunkHelper.isChunkLoaded(level, data.getPos())
                    && !(level.getBlockEntity(data.getPos()) instanceof VillageCenterBlockEntity)) {
                GVLogger.info("Removing village %s in %s, its village center is gone", data.getVillageId(), dimension);
                return true;
            }
            return false;
        });
    }

    /**
     * Returns null when this dimension has no village.
     */
    public BlockPos closestVillageTo(BlockPos pos) {
        VillageData closest = closestVillageData(pos);
        return closest != null ? closest.getPos() : null;
    }

    public VillageData closestVillageData(BlockPos pos) {
        VillageData closest = null;
        // With no villages the loop never runs and null is returned.
        int closestDistance = Integer.MAX_VALUE;
        for (VillageData data : villageData.values()) {
            int distance = GVUtils.distance(pos, data.getPos());
            // Strict less-than keeps the first of equally near villages, in the map's iteration
            // order.
            if (distance < closestDistance) {
                closest = data;
                closestDistance = distance;
            }
        }
        return closest;
    }

    public List<BlockPos> allVilagePositions() {
        // A new list each call, so changing it leaves the map alone.
        List<BlockPos> positions = new ArrayList<>();
        for (VillageData data : villageData.values()) {
            positions.add(data.getPos());
        }
        return positions;
    }

    /**
     * Stores the data under its village id, replacing any earlier data of that village.
     */
    public void updateVillageData(VillageData newData) {
        villageData.put(newData.getVillageId(), newData);
    }

    public Map<String, VillageData> get() {
        // The live map: changes made through it change this dimension's data.
        return villageData;
    }

    public VillageData get(String villageId) {
        return villageData.get(villageId);
    }

    /**
     * Stores defaultData itself when the village is unknown.
     */
    public VillageData getOrCreate(String villageId, VillageData defaultData) {
        // An existing entry is returned and defaultData is then ignored.
        return villageData.computeIfAbsent(villageId, id -> defaultData);
    }

    public void setVillageData(Map<String, VillageData> villageData) {
        // Copies the map, so later changes to the caller's map do not reach here; the VillageData
        // objects themselves are shared.
        this.villageData = new HashMap<>(villageData);
    }

    public Collection<VillageData> getVillageDataList() {
        // A live view: removing from it removes villages.
        return villageData.values();
    }

    public void removeVillageData(String villageId) {
        villageData.remove(villageId);
    }
}
