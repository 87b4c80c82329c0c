/*
 * Saves and loads VillageData as one pretty-printed JSON file per village, under the world root at
 * global_villages/village_data/<namespace>/<path>/<villageId>.json. saveFile and removeSaveFile
 * work on one village's file. load reads every .json file in a dimension's folder and passes each
 * parsed village to VillageDataManager.updateVillageData. All paths come from the running server
 * found through ServerLifecycleHooks. When no server is running, the path helpers throw
 * IOException, and every public method catches it and logs it rather than passing it to the
 * caller.
 */
package org.telraria.mc.globalvillages.savedata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.telraria.mc.globalvillages.GVLogger;

public class GlobalVillageSaveHandler {
    /**
     * Pretty-printed for the files on disk. VillageData keeps its own compact Gson for the network
     * string.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void saveFile(ResourceKey<Level> dimension, VillageData villageData) {
        try {
            Path dataPath = getDataFilePath(dimension, villageData.getVillageId());

            // FileWriter does not create missing directories, so the first save in a dimension
            // would fail without this step. If mkdirs fails, the writer throws and the error is
            // logged.
            if (!Files.exists(dataPath.getParent())) {
                dataPath.getParent().toFile().mkdirs();
            }
            saveVillageDataFile(villageData, dataPath);
        } catch (IOException e) {
            GVLogger.error("Failed to save village data: " + villageData.getVillageId(), e);
        }
    }

    private static void saveVillageDataFile(VillageData villageData, Path dataPath) {
        // FileWriter truncates an existing file, so each save replaces the whole village file with
        // the current object.
        try (FileWriter writer = new FileWriter(dataPath.toFile())) {
            GSON.toJson(villageData, writer);
        } catch (IOException e) {
            GVLogger.error("Failed to save village data: " + villageData.getVillageId(), e);
        }
    }

    /**
     * A missing file is not treated as an error; the method simply does nothing.
     */
    public static void removeSaveFile(ResourceKey<Level> dimension, String villageId) {
        try {
            Path dataPath = getDataFilePath(dimension, villageId);
            if (Files.exists(dataPath)) {
                Files.delete(dataPath);
            }
        } catch (IOException e) {
            GVLogger.error("Failed to remove save", e);
        }
    }

    public static void load(ResourceKey<Level> dimension) {
        try {
            Path dataPath = getDimentionFolder(dimension);
            // A dimension that has never saved a village has no folder, so loading it is a no-op.
            if (Files.exists(dataPath)) {
                loadFile(dimension, dataPath);
            }
        } catch (IOException e) {
            GVLogger.error("Failed to load village data", e);
        }
    }

    private static void loadFile(ResourceKey<Level> dimension, Path dataPath) throws IOException {
        // Files.list is not recursive. Only files directly inside the dimension folder are
        // considered.
        try (Stream<Path> files = Files.list(dataPath)) {
            // Only .json files are read. A file that fails to read or parse is logged, an empty one
            // is skipped, and the remaining files still load.
            files.filter(file -> file.toString().endsWith(".json"))
                    .forEach(file -> {
                        try (FileReader reader = new FileReader(file.toFile())) {
                            VillageData villageData = GSON.fromJson(reader, VillageData.class);
                            if (villageData != null) {
                                // Each file is added into the in-memory data for this dimension
                                // one village at a time.
                                VillageDataManager.updateVillageData(dimension, villageData);
                            }
                        } catch (IOException | JsonParseException e) {
                            GVLogger.error("Failed to load village data", e);
                        }
                    });
        }
    }
    /**
     * Turns the dimension id into two directory levels. For example, minecraft:the_nether becomes
     * "minecraft/the_nether".
     */
    private static String dimentionFolder(ResourceKey<Level> dimension) {
        return dimension.location().getNamespace() + "/" + dimension.location().getPath();
    }

    /**
     * Example: a village "v1" in minecraft:overworld resolves to
     * <world>/global_villages/village_data/minecraft/overworld/v1.json. The villageId is used as
     * the file name unchanged.
     */
    private static Path getDataFilePath(ResourceKey<Level> dimension, String villageId) throws IOException {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            Path worldPath = Paths.get(server.getWorldPath(LevelResource.ROOT).toString());
            return worldPath
                    .resolve(String.format("global_villages/village_data/%s/%s.json", dimentionFolder(dimension), villageId));
        }
        // Reported as IOException so that callers log it through the same catch they use for file
        // errors.
        throw new IOException("Failed to get server");
    }

    /**
     * This must build the same base path as getDataFilePath, minus the file name, so that load
     * reads the folder saveFile writes to.
     */
    private static Path getDimentionFolder(ResourceKey<Level> dimension) throws IOException {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            Path worldPath = Paths.get(server.getWorldPath(LevelResource.ROOT).toString());
            return worldPath
                    .resolve(String.format("global_villages/village_data/%s", dimentionFolder(dimension)));
        }
        throw new IOException("Failed to get server");
    }

}
