/*
 * Keeps one route network of a single type: nodes by position id, village nodes also tracked
 * apart, and every node in a quadtree so spacing checks look only nearby. Nodes pass duplicate and
 * spacing checks before entry, then connectNodes links them both ways up to maxDistance.
 * findShortestPath runs a Dijkstra search weighting each hop by distance and route level, and
 * reconstructPath turns the predecessor chain into a RouteDetails.
 */
package org.telraria.mc.globalvillages.savedata.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GVUtils;

public class RouteGraph {
    /**
     * Static, so every graph shares these and Gson's default serialisation skips them: minDistance
     * is the spacing at or below which a node is refused, maxDistance the longest link
     * connectNodes allows.
     */
    public static double minDistance = 30;
    public static double maxDistance = 100;

    private static final int WORLD_SIZE = 29999984;
    /**
     * heuristic turns route level L into a cost factor of MAX_NODE_LEVEL - L + 1, so levels 1 to 5
     * give factors 5 down to 1.
     */
    private static final double MAX_NODE_LEVEL = 5;

    private RouteNodeType routeType;

    private Map<String, RouteNode> nodes;
    /**
     * Holds the same objects as nodes for the village subset, so both maps must change together,
     * as addNode and removeNode do.
     */
    private Map<String, RouteNode> villageNodes;

    private AdaptiveQuadtree quadtree;

    public RouteGraph(RouteNodeType routeType) {
        this.routeType = routeType;
        this.nodes = new HashMap<>();
        this.villageNodes = new HashMap<>();
        this.quadtree = new AdaptiveQuadtree(-WORLD_SIZE, -WORLD_SIZE, WORLD_SIZE * 2, WORLD_SIZE * 2);
    }

    /**
     * Counts only non-village nodes: 10 nodes of which 3 are villages gives 7.
     */
    public int size() {
        return nodes.size() - villageNodes.size();
    }

    public RouteNode getNode(String nodeId) {
        return nodes.get(nodeId);
    }

    public String getFileName() {
        return routeType.getFileName();
    }
    
    /**
     * Runs addNode's two checks without changing anything, so a node can be tested first. Ids come
     * from block coordinates, so a duplicate means a node already sits on that block.
     */
    public void canAddNode(RouteNode node) throws GVGeneralException {
        if (nodes.containsKey(node.getNodeId())) {
            throw new GVGeneralException("Node already exists.");
        }

        if (isTooCloseToExistingNodes(node)) {
            throw new GVGeneralException("Node is too close to existing nodes.");
        }
    }

    /**
     * Both checks run before the maps or quadtree are touched, so a refused node leaves the graph
     * unchanged.
     */
    public void addNode(RouteNode node) throws GVGeneralException {
        if (nodes.containsKey(node.getNodeId())) {
            throw new GVGeneralException("Node already exists.");
        }
    
        if (isTooCloseToExistingNodes(node)) {
            throw new GVGeneralException("Node is too close to existing nodes.");
        }

        if (node.getType() == RouteNodeType.VILLAGE) {
            villageNodes.put(node.getNodeId(), node);
        }

        nodes.put(node.getNodeId(), node);
        quadtree.insert(node, this);
    }

    /**
     * An id no longer in the graph maps to null, which Stream.toList keeps, so callers must skip
     * nulls.
     */
    private List<RouteNode> connectedNodes(RouteNode node) {
        return node.getConnectedNodes().stream().map(this::getNode).toList();
    }

    /**
     * An unknown id is ignored; otherwise the node leaves both maps and the quadtree, and each
     * neighbour still present drops its link back to it.
     */
    public void removeNode(String nodeId) {
        RouteNode node = nodes.remove(nodeId);
        if (node != null) {
            this.villageNodes.remove(nodeId);

            this.quadtree.remove(node);

            for (RouteNode connectedNode : connectedNodes(node)) {
                if (connectedNode != null) {
                    connectedNode.removeConnection(nodeId);
                }
            }
        }
    }

    /**
     * Unknown ids become null and the overload below then does nothing, so linking one fails
     * silently.
     */
    public void connectNodes(String nodeId1, String nodeId2) throws GVGeneralException {
        RouteNode node1 = nodes.get(nodeId1);
        RouteNode node2 = nodes.get(nodeId2);
    
        connectNodes(node1, node2);
    }
    
    /**
     * A distance equal to maxDistance is allowed; a greater one throws before either node changes.
     * Storing the link on both nodes lets the search walk it either way, and since each side is a
     * set, linking twice changes nothing.
     */
    public void connectNodes(RouteNode node1, RouteNode node2) throws GVGeneralException {
        if (node1 != null && node2 != null) {
            if (GVUtils.distance(node1, node2) > maxDistance) {
                throw new GVGeneralException("The nodes is to far apart to form a connection.");
            }

            node1.addConnection(node2);
            node2.addConnection(node1);
        }
    }

    public void disconnectNodes(String nodeId1, String nodeId2) {
        RouteNode node1 = nodes.get(nodeId1);
        RouteNode node2 = nodes.get(nodeId2);
    
        disconnectNodes(node1, node2);
    }
    
    public void disconnectNodes(RouteNode node1, RouteNode node2) {
        if (node1 != null && node2 != null) {
            node1.removeConnection(node2);
            node2.removeConnection(node1);
        }
    }

    public Set<String> getConnectedNodes(String nodeId) {
        RouteNode node = nodes.get(nodeId);
        return node != null ? node.getConnectedNodes() : null;
    }

    /**
     * Acts only when node1 lists nodeId2. The level lives on each node, not the link, so raising
     * it cheapens every route through either end: level 1 to 2 lowers the factor from 5 to 4.
     */
    public void upgradeRoute(String nodeId1, String nodeId2) {
        RouteNode node1 = nodes.get(nodeId1);
        RouteNode node2 = nodes.get(nodeId2);

        if (node1 != null && node2 != null && node1.getConnectedNodes().contains(nodeId2)) {
            node1.setRouteLevel(node1.getRouteLevel() + 1);
            node2.setRouteLevel(node2.getRouteLevel() + 1);
        }
    }

    /**
     * The quadtree narrows the candidates and the exact distance decides; the test is inclusive,
     * so with minDistance 30 a node exactly 30 away is refused.
     */
    private boolean isTooCloseToExistingNodes(RouteNode newNode) {
        Set<RouteNode> nearbyNodes = quadtree.query(newNode, minDistance, this);
        for (RouteNode existingNode : nearbyNodes) {
            if (GVUtils.distance(newNode, existingNode) <= minDistance) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown endpoints or no path log an error and return a RouteDetails holding only the route
     * type. Calculation nodes are built fresh per call, so no search state stays on the RouteNode
     * objects.
     */
    public RouteDetails findShortestPath(RouteNode startVillage, RouteNode endVillage) {
        RouteDetails result = new RouteDetails(this.routeType);

        if (!nodes.containsKey(startVillage.getNodeId()) || !nodes.containsKey(endVillage.getNodeId())) {
            GVLogger.error("One or both villages are not in the graph.");
            return result;
        }
    
        // Initialize the nodes with their tentative distances and predecessors
        Map<String, RouteCalculationNode> calculationNodes = new HashMap<>();
        for (RouteNode node : nodes.values()) {
            calculationNodes.put(node.getNodeId(), new RouteCalculationNode(node));
        }
    
        // Set the start node
        RouteCalculationNode startCalcNode = calculationNodes.get(startVillage.getNodeId());
        startCalcNode.setDistanceFromStart(0);
    
        // Priority queue to get the node with the lowest distanceFromStart
        PriorityQueue<RouteCalculationNode> openSet = new PriorityQueue<>(
            Comparator.comparingDouble(RouteCalculationNode::getDistanceFromStart)
        );
        openSet.add(startCalcNode);
    
        while (!openSet.isEmpty()) {
            RouteCalculationNode currentCalcNode = openSet.poll();
            RouteNode currentNode = currentCalcNode.getNode();
    
            // Nodes compare by id, so the end is recognised even through a different object at the
            // same position; when it leaves the queue its cost is the lowest found.
            if (currentNode.equals(endVillage)) {
                return reconstructPath(currentCalcNode, result);
            }
    
            for (String neighborId : currentNode.getConnectedNodes()) {
                RouteCalculationNode neighborCalcNode = calculationNodes.get(neighborId);
                // Edge cost is distance times the level factor, not the raw distance.
                double tentativeGScore = currentCalcNode.getDistanceFromStart() + heuristic(currentNode, neighborCalcNode.getNode());
    
                if (tentativeGScore < neighborCalcNode.getDistanceFromStart()) {
                    // Re-queued so the lowered distance takes its place in the queue's order.
                    openSet.remove(neighborCalcNode);
                    neighborCalcNode.setPredecessor(currentCalcNode);
                    neighborCalcNode.setDistanceFromStart(tentativeGScore);
                    openSet.add(neighborCalcNode);
                }
            }
        }
    
        GVLogger.error("No path found.");
        return result;
    }

    /**
     * Worked example: distance 50 between levels 1 and 3 gives factors 5 and 3. The minimum is 3,
     * so the weight is 50 * 3 = 150; upgraded routes weigh less.
     */
    private double heuristic(RouteNode node1, RouteNode node2) {
        double baseDistance = GVUtils.distance(node1, node2);

        double levelFactorA = (MAX_NODE_LEVEL - node1.getRouteLevel()) + 1;
        double levelFactorB = (MAX_NODE_LEVEL - node2.getRouteLevel()) + 1;
        double levelFactor = Math.min(levelFactorA, levelFactorB);

        return baseDistance * levelFactor;
    }
    
    /**
     * Walks predecessors back to the start, which has none, then reverses: a chain found as C, B,
     * A yields ids A, B, C. The weight is the end's accumulated cost, not raw distance.
     */
    private RouteDetails reconstructPath(RouteCalculationNode endCalcNode, RouteDetails result) {
        List<RouteNode> path = new ArrayList<>();
        RouteCalculationNode current = endCalcNode;
        while (current != null) {
            path.add(current.getNode());
            current = current.getPredecessor();
        }
        Collections.reverse(path);
    
        result.setNodeIds(path.stream().map(node -> node.getNodeId()).toList());
    
        if (endCalcNode != null) {
            result.setWeight(endCalcNode.getDistanceFromStart());
        }
    
        return result;
    }
}
