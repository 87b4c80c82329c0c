package org.telraria.mc.globalvillages.savedata.route;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One route: its node ids from start to end (empty when there is no route) and its weight.
 */
@Data
public class RouteDetails {
    private RouteNodeType routeType;
    private List<String> nodeIds = new ArrayList<>();
    private double weight;

    public RouteDetails(RouteNodeType routeType) {
        this.routeType = routeType;
    }
}
