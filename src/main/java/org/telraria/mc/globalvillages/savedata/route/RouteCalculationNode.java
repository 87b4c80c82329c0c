package org.telraria.mc.globalvillages.savedata.route;

import lombok.Getter;
import lombok.Setter;

/**
 * Working state of one node during a shortest path search. The distance starts at infinity, so
 * any real path is shorter.
 */
@Getter
@Setter
public class RouteCalculationNode {
    private final RouteNode node;
    private double distanceFromStart = Double.POSITIVE_INFINITY;
    private RouteCalculationNode predecessor;

    public RouteCalculationNode(RouteNode node) {
        this.node = node;
    }
}
