package org.telraria.mc.globalvillages.savedata.route;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes by destination village, one per route type. A new route of a type replaces the old one.
 */
public class RouteDetailsList {
    private Map<String, Map<RouteNodeType, RouteDetails>> routes = new HashMap<>();

    public void addRoute(String destinationVillage, RouteDetails details) {
        routes.computeIfAbsent(destinationVillage, d -> new HashMap<>()).put(details.getRouteType(), details);
    }

    public boolean isConnectedTo(String destinationVillage) {
        return getShortestRoute(destinationVillage) != null;
    }

    /**
     * The route with the lowest weight, or null when there is none. A result with no nodes is not
     * a route.
     */
    public RouteDetails getShortestRoute(String destinationVillage) {
        RouteDetails shortest = null;
        Map<RouteNodeType, RouteDetails> destinationRoutes = routes.get(destinationVillage);
        if (destinationRoutes != null) {
            for (RouteDetails details : destinationRoutes.values()) {
                if (!details.getNodeIds().isEmpty() && (shortest == null || details.getWeight() < shortest.getWeight())) {
                    shortest = details;
                }
            }
        }
        return shortest;
    }

    /**
     * Null when there is no route of that type.
     */
    public RouteDetails getRoute(String destinationVillage, RouteNodeType routeType) {
        Map<RouteNodeType, RouteDetails> destinationRoutes = routes.get(destinationVillage);
        return destinationRoutes != null ? destinationRoutes.get(routeType) : null;
    }
}
