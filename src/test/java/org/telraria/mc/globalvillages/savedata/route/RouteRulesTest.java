/*
 * Checks three route rules: the quadtree finds a close node across a leaf split, findShortestPath
 * lowers a queued node's distance when a shorter way turns up, and RouteDetailsList picks the
 * lightest route while ignoring one with no nodes.
 */
package org.telraria.mc.globalvillages.savedata.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RouteRulesTest {
    @Test
    void quadtreeFindsANearNodeAcrossTheSplitOfItsLeaf() throws Exception {
        RouteGraph graph = new RouteGraph(RouteNodeType.LAND);
        AdaptiveQuadtree tree = new AdaptiveQuadtree(0, 0, 1024, 1024);
        // Ten by ten LAND nodes, spaced 32 apart from 0 to 288 on x and z; 256_64_256 is about 2.8
        // from the query point, while the next nodes, such as 224_64_256, are about 30 away.
        for (int x = 0; x < 320; x += 32) {
            for (int z = 0; z < 320; z += 32) {
                RouteNode node = new RouteNode(x, 64, z, RouteNodeType.LAND);
                graph.addNode(node);
                tree.insert(node, graph);
            }
        }
        // 256 is where the crowded 0..512 leaf splits; the query point lies on the other side.
        assertEquals(Set.of(graph.getNode("256_64_256")), tree.query(new RouteNode(254, 64, 254, RouteNodeType.LAND), 5, graph));
    }

    @Test
    void shortestPathFollowsALoweredDistanceInTheQueue() throws Exception {
        RouteGraph graph = new RouteGraph(RouteNodeType.LAND);
        String[] ids = {"103_64_20", "76_64_155", "155_64_173", "189_64_191", "189_64_156"};
        RouteNode[] nodes = new RouteNode[ids.length];
        for (int i = 0; i < ids.length; i++) {
            String[] xyz = ids[i].split("_");
            nodes[i] = new RouteNode(Integer.parseInt(xyz[0]), 64, Integer.parseInt(xyz[2]), RouteNodeType.LAND);
            graph.addNode(nodes[i]);
        }
        for (int[] link : new int[][] {{0, 1}, {0, 2}, {1, 3}, {1, 4}, {2, 3}, {3, 4}}) {
            nodes[link[0]].addConnection(nodes[link[1]]);
            nodes[link[1]].addConnection(nodes[link[0]]);
        }
        // In straight-line lengths, 189_64_156 is first reached through 76_64_155 at 137.67 +
        // 113.00 = 250.67, and is then lowered through 155_64_173 and 189_64_191 to 161.59 + 38.47
        // + 35 = 235.06.
        RouteDetails route = graph.findShortestPath(nodes[0], nodes[4]);
        assertEquals(List.of(ids[0], ids[2], ids[3], ids[4]), route.getNodeIds());
        assertEquals(1175.33, route.getWeight(), 0.01);
    }

    @Test
    void shortestRouteHasTheLowestWeightAndAnEmptyResultIsNoRoute() {
        RouteDetailsList list = new RouteDetailsList();
        for (RouteNodeType type : RouteNodeType.values()) {
            RouteDetails details = new RouteDetails(type);
            details.setWeight(type == RouteNodeType.WATER ? 4 : 10);
            details.setNodeIds(List.of("a", "b"));
            list.addRoute("v", details);
        }
        assertEquals(RouteNodeType.WATER, list.getShortestRoute("v").getRouteType());
        // A second WATER route for v takes the place of the weight-4 one, and since it has no node
        // ids it is not counted, so a weight-10 route, LAND, wins.
        list.addRoute("v", new RouteDetails(RouteNodeType.WATER));
        assertEquals(RouteNodeType.LAND, list.getShortestRoute("v").getRouteType());
        // w has only an empty route, which gives no shortest route and no connection.
        list.addRoute("w", new RouteDetails(RouteNodeType.WATER));
        assertNull(list.getShortestRoute("w"));
        assertFalse(list.isConnectedTo("w"));
    }
}
