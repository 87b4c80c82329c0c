/*
 * Writes route graphs and per-village route records as pretty-printed JSON under the running
 * server's world folder and reads them back with Gson. Files sit in
 * global_villages/route_data/<namespace>/<path>/ for their dimension, named by the route type's
 * file name for graphs or by the village id for village records. Saving logs failures rather than
 * throwing, while loading passes IOException to the caller.
 */
package org.telraria.mc.globalvillages.savedata.route;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.telraria.mc.globalvillages.GVLogger;

public class RoutePersistence {
    private RoutePersistence(){}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void saveFile(ResourceKey<Level> dimension, RouteGraph graph) {
        try {
            // getDataFilePath throws when no server is running, which the catch below logs; errors
            // while writing are caught inside saveRouteDataFile instead.
            Path dataPath = getDataFilePath(dimension, graph.getFileName());
            // Creates the dimension folders on the first save there.
            if (!Files.exists(dataPath.getParent())) {
                dataPath.getParent().toFile().mkdirs();
            }
            saveRouteDataFile(graph, dataPath);
        } catch (IOException e) {
            GVLogger.error("Failed to save route graph data", e);
        }
    }

    public static void saveFile(ResourceKey<Level> dimension, VillageRoutes villageRoutes) {
        try {
            Path dataPath = getDataFilePath(dimension, villageRoutes.getVillageId());
            if (!Files.exists(dataPath.getParent())) {
                dataPath.getParent().toFile().mkdirs();
            }
            saveRouteDataFile(villageRoutes, dataPath);
        } catch (IOException e) {
            e.printStackTrace();
            GVLogger.error("Failed to save route graph data", e);
        }
    }

    private static void saveRouteDataFile(Object routeData, Path dataPath) {
        
        // FileWriter replaces any existing file, and try-with-resources closes it even if
        // serialisation fails.
        try (FileWriter writer = new FileWriter(dataPath.toFile())) {
            GSON.toJson(routeData, writer);
        } catch (IOException e) {
            e.printStackTrace();
            GVLogger.error("Failed to save route graph data: " + dataPath, e);
        }
    }

    public static RouteGraph loadGraphFile(ResourceKey<Level> dimension, RouteNodeType routeType) throws IOException {
        return loadFile(dimension, routeType.getFileName(), RouteGraph.class);
    }

    public static VillageRoutes loadVillageRoutsFile(ResourceKey<Level> dimension, String id) throws IOException {
        return loadFile(dimension, id, VillageRoutes.class);
    }
    
    /**
     * No running server, or a missing file through FileReader's FileNotFoundException, reaches the
     * caller as IOException.
     */
    private static <T> T loadFile(ResourceKey<Level> dimension, String id, Class<T> classOfT) throws IOException {
        Path dataPath = getDataFilePath(dimension, id);
        try (FileReader reader = new FileReader(dataPath.toFile())) {
            return GSON.fromJson(reader, classOfT);
        }
    }

    private static String dimentionFolder(ResourceKey<Level> dimension) {
        // Turns the dimension key into two folders, so minecraft:overworld becomes
        // minecraft/overworld.
        return dimension.location().getNamespace() + "/" + dimension.location().getPath();
    }

    private static Path getDataFilePath(ResourceKey<Level> dimension, String id) throws IOException {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            Path worldPath = Paths.get(server.getWorldPath(LevelResource.ROOT).toString());
            // The id becomes the file name, with the .json extension added here.
            return worldPath.resolve(String.format("global_villages/route_data/%s/%s.json", dimentionFolder(dimension), id));
        }
    
        throw new IOException("Failed to get server");
    }
}
