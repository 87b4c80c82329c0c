/*
 * Provides static, process-wide access to village data split by dimension. Each dimension key maps
 * to its own VillageDimentionData, created on first use, and every public method looks up that
 * object and delegates to it. GlobalVillageSaveHandler feeds villages in through updateVillageData
 * while loading, and load replaces a dimension's whole map before checking it against the live
 * level.
 */
package org.telraria.mc.globalvillages.savedata;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class VillageDataManager {
    /**
     * Created lazily by getDimentionData rather than at class load.
     */
    private static Map<ResourceKey<Level>, VillageDimentionData> villageDimensionData;

    /**
     * The class is used only through its static methods, so it is never instantiated.
     */
    private VillageDataManager() {
    }

    private static VillageDimentionData getDimentionData(ResourceKey<Level> dimension) {
        if (villageDimensionData == null) {
            villageDimensionData = new HashMap<>();
        }

        // The constructor receives the dimension key. Any call, even a plain read, creates and
        // keeps an empty entry for a dimension not seen before.
        return villageDimensionData.computeIfAbsent(dimension, VillageDimentionData::new);
    }

    /**
     * The order matters: validate must run after the new map is set so that it checks the data
     * just loaded against this level.
     */
    public static void load(ServerLevel level, Map<String, VillageData> villageData) {
        setVillageData(level.dimension(), villageData);
        validate(level);
    }

    public static void validate(ServerLevel level) {
        getDimentionData(level.dimension()).validate(level);
    }

    public static BlockPos closestVillageTo(ResourceKey<Level> dimension, BlockPos pos) {
        return getDimentionData(dimension).closestVillageTo(pos);
    }

    public static VillageData closestVillageData(ResourceKey<Level> dimension, BlockPos pos) {
        return getDimentionData(dimension).closestVillageData(pos);
    }

    public static List<BlockPos> allVilagePositionsForDimension(ResourceKey<Level> dimension) {
        return getDimentionData(dimension).allVilagePositions();
    }

    /**
     * Called once per village file while GlobalVillageSaveHandler loads a dimension.
     */
    public static void updateVillageData(ResourceKey<Level> dimension, VillageData newData) {
        getDimentionData(dimension).updateVillageData(newData);
    }

    public static Map<String, VillageData> get(ResourceKey<Level> dimension) {
        return getDimentionData(dimension).get();
    }

    public static VillageData get(ResourceKey<Level> dimension, String villageId) {
        return getDimentionData(dimension).get(villageId);
    }

    /**
     * defaultData is passed through to the dimension data, which decides what is returned for an
     * unknown villageId.
     */
    public static VillageData getOrCreate(ResourceKey<Level> dimension, String villageId, VillageData defaultData) {
        return getDimentionData(dimension).getOrCreate(villageId, defaultData);
    }

    public static void setVillageData(ResourceKey<Level> dimension, Map<String, VillageData> villageData) {
        getDimentionData(dimension).setVillageData(villageData);
    }

    public static Collection<VillageData> getVillageDataList(ResourceKey<Level> dimension) {
        return getDimentionData(dimension).getVillageDataList();
    }

    public static void removeVillageData(ResourceKey<Level> dimension, String villageId) {
        getDimentionData(dimension).removeVillageData(villageId);
    }
}
