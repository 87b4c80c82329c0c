/*
 * Passes route calls to a holder of route graphs for each dimension, kept in one static map keyed
 * by dimension.
 */
package org.telraria.mc.globalvillages.savedata.route;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.telraria.mc.globalvillages.GVGeneralException;

public class RouteGraphManager {
    private RouteGraphManager(){}

    /**
     * A holder is made on first use of a dimension key by passing the key to the
     * RouteDimensionGraphs constructor, so every method, removals included, creates one for a
     * dimension not yet seen.
     */
    private static final Map<ResourceKey<Level>, RouteDimensionGraphs> GRAPHS = new HashMap<>();

    private static RouteDimensionGraphs get(ResourceKey<Level> dimension) {
        return GRAPHS.computeIfAbsent(dimension, RouteDimensionGraphs::new);
    }

    /**
     * Exceptions from the holder pass straight through to the caller.
     */
    public static void canAddNode(ResourceKey<Level> dimension, RouteNode node) throws GVGeneralException {
        get(dimension).canAddNode(node);
    }

    public static void addNode(ResourceKey<Level> dimension, RouteNode node) throws GVGeneralException {
        get(dimension).addNode(node);
    }

    public static void removeNode(ResourceKey<Level> dimension, String nodeId, RouteNodeType routeType) {
        get(dimension).removeNode(nodeId, routeType);
    }

    public static void addConnection(ResourceKey<Level> dimension, RouteNodeType routeType, String sourceId, String targetId) throws GVGeneralException {
        get(dimension).addConnection(routeType, sourceId, targetId);
    }

    public static void removeConnection(ResourceKey<Level> dimension, RouteNodeType routeType, String sourceId, String targetId) {
        get(dimension).removeConnection(routeType, sourceId, targetId);
    }
}
