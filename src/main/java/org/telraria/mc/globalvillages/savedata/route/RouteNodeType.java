/*
 * Lists the kinds of route node, each paired with the base name of the file its graph is saved
 * under.
 */
package org.telraria.mc.globalvillages.savedata.route;

public enum RouteNodeType {
    LAND("land_route_graph"),
    WATER("water_route_graph"),
    VILLAGE("village_route_graph");

    private final String fileName;

    private RouteNodeType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }
}
