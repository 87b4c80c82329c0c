/*
 * Holds the data attached to a route node: its type, route level, visit count and the ids of
 * villages linked to it.
 */
package org.telraria.mc.globalvillages.savedata.route;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RouteNodeInfo {
    private RouteNodeType type;
    private int routeLevel;
    private long visitCount;
    private Set<String> connectedVillages;

    /**
     * Starts at route level 1 with zero visits; the village set stays null until
     * addConnectedVillage first creates it.
     */
    public RouteNodeInfo(RouteNodeType type) {
        this(type, 1, 0, null);
    }

    public void addConnectedVillage(String id) {
        if (this.connectedVillages == null) {
            this.connectedVillages = new HashSet<>();
        }
        this.connectedVillages.add(id);
    }
}
