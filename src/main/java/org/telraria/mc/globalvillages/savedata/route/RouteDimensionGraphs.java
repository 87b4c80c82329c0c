package org.telraria.mc.globalvillages.savedata.route;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;

/**
 * The route graphs of one dimension, one per RouteNodeType. A LAND or WATER node goes into the
 * graph of its type, a VILLAGE node into every graph, so every connection tool can link a village.
 * Each graph is loaded from its file when first used and saved after every change.
 */
public class RouteDimensionGraphs {
    private final ResourceKey<Level> dimension;
    private final Map<RouteNodeType, RouteGraph> graphs = new EnumMap<>(RouteNodeType.class);

    public RouteDimensionGraphs(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private RouteGraph getGraph(RouteNodeType routeType) {
        return graphs.computeIfAbsent(routeType, this::loadGraph);
    }

    /**
     * A new empty graph when no file has been saved yet.
     */
    private RouteGraph loadGraph(RouteNodeType routeType) {
        try {
            RouteGraph graph = RoutePersistence.loadGraphFile(dimension, routeType);
            if (graph != null) {
                return graph;
            }
        } catch (IOException e) {
            GVLogger.debug("No %s route graph loaded for %s: %s", routeType, dimension, e.getMessage());
        }
        return new RouteGraph(routeType);
    }

    /**
     * The types whose graphs hold a node of the given type.
     */
    private RouteNodeType[] graphTypes(RouteNodeType nodeType) {
        return nodeType == RouteNodeType.VILLAGE ? RouteNodeType.values() : new RouteNodeType[] { nodeType };
    }

    public void canAddNode(RouteNode node) throws GVGeneralException {
        for (RouteNodeType routeType : graphTypes(node.getType())) {
            getGraph(routeType).canAddNode(node);
        }
    }

    /**
     * Every graph is checked before any is changed, so a village node goes into all of them or
     * none.
     */
    public void addNode(RouteNode node) throws GVGeneralException {
        canAddNode(node);
        for (RouteNodeType routeType : graphTypes(node.getType())) {
            RouteGraph graph = getGraph(routeType);
            // Each graph gets its own node, since connections are kept on the node.
            graph.addNode(new RouteNode(node.getX(), node.getY(), node.getZ(), node.getType()));
            RoutePersistence.saveFile(dimension, graph);
        }
    }

    public void removeNode(String nodeId, RouteNodeType nodeType) {
        for (RouteNodeType routeType : graphTypes(nodeType)) {
            RouteGraph graph = getGraph(routeType);
            graph.removeNode(nodeId);
            RoutePersistence.saveFile(dimension, graph);
        }
    }

    public void addConnection(RouteNodeType routeType, String sourceId, String targetId) throws GVGeneralException {
        RouteGraph graph = getGraph(routeType);
        graph.connectNodes(sourceId, targetId);
        RoutePersistence.saveFile(dimension, graph);
    }

    public void removeConnection(RouteNodeType routeType, String sourceId, String targetId) {
        RouteGraph graph = getGraph(routeType);
        graph.disconnectNodes(sourceId, targetId);
        RoutePersistence.saveFile(dimension, graph);
    }
}
