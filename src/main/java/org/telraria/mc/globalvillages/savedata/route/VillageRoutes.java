/*
 * Stores one village's routes to other villages: its village and node ids, the set of destinations
 * reached and their route details. Queries go to RouteDetailsList, and addRouteDetails keeps the
 * destination set and route list in step.
 */
package org.telraria.mc.globalvillages.savedata.route;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class VillageRoutes {
    private String villageId;
    private String nodeId;
    private Set<String> connectedVillageIds;
    private RouteDetailsList routes;

    /**
     * Starts with an empty destination set and an empty route list.
     */
    public VillageRoutes(String villageId, String nodeId) {
        this(villageId, nodeId, new HashSet<String>(), new RouteDetailsList());
    }

    public boolean isConnectedTo(String destinationVillage) {
        return this.routes.isConnectedTo(destinationVillage);
    }

    public RouteDetails getShortestRoute(String destinationVillage) {
        return this.routes.getShortestRoute(destinationVillage);
    }

    public RouteDetails getRoute(String destinationVillage, RouteNodeType routeType) {
        return this.routes.getRoute(destinationVillage, routeType);
    }

    /**
     * Creates the set when it is null, so a record whose set is null still takes new destinations.
     */
    private void addRouteDestination(String destinationVillage) {
        if(this.connectedVillageIds == null) {
            this.connectedVillageIds = new HashSet<>();
        }
        this.connectedVillageIds.add(destinationVillage);
    }

    public void addRouteDetails(String destinationVillage, RouteDetails details) {
        this.addRouteDestination(destinationVillage);
        this.routes.addRoute(destinationVillage, details);
    }
}
