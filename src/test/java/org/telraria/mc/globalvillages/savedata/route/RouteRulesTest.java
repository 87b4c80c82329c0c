package org.telraria.mc.globalvillages.savedata.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;

import org.junit.jupiter.api.Test;

class RouteRulesTest {
    @Test
    void quadtreeFindsANearNodeAcrossTheSplitOfItsLeaf() throws Exception {
        RouteGraph graph = new RouteGraph(RouteNodeType.LAND);
        AdaptiveQuadtree tree = new AdaptiveQuadtree(0, 0, 1024, 1024);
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
    void shortestRouteHasTheLowestWeight() {
        RouteDetailsList list = new RouteDetailsList();
        for (RouteNodeType type : RouteNodeType.values()) {
            RouteDetails details = new RouteDetails(type);
            details.setWeight(type == RouteNodeType.WATER ? 4 : 10);
            list.addRoute("v", details);
        }
        assertEquals(RouteNodeType.WATER, list.getShortestRoute("v").getRouteType());
        assertNull(list.getShortestRoute("w"));
    }
}
