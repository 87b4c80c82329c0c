/*
 * Represents one route point at a block position, with neighbours held as id strings and its type
 * and route level kept in a RouteNodeInfo. Identity rests only on the id built from the
 * coordinates, which graph maps and equality checks use.
 */
package org.telraria.mc.globalvillages.savedata.route;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.minecraft.core.BlockPos;

@Getter
@Setter
@ToString
public class RouteNode {
    private String nodeId;
    private int x;
    private int y;
    private int z;
    /**
     * Final, so Lombok makes no setter for it; links change only through addConnection and
     * removeConnection, and are stored by id, so nodes hold no references to each other.
     */
    private final Set<String> connectedNodes;
    private RouteNodeInfo info;

    public RouteNode(int x, int y, int z, RouteNodeType type) {
        // The id is computed once here from the coordinates.
        this.nodeId = nodeId(x, y, z);
        this.x = x;
        this.y = y;
        this.z = z;
        this.info = new RouteNodeInfo(type);
        this.connectedNodes = new HashSet<>();
    }

    public RouteNode(BlockPos pos, RouteNodeType type) {
        this(pos.getX(), pos.getY(), pos.getZ(), type);
    }

    public void addConnection(RouteNode otherNode) {
        this.addConnection(otherNode.nodeId);
    }

    public void addConnection(String otherNodeId) {
        this.connectedNodes.add(otherNodeId);
    }

    public void removeConnection(RouteNode otherNode) {
        this.removeConnection(otherNode.nodeId);
    }

    public void removeConnection(String otherNodeId) {
        this.connectedNodes.remove(otherNodeId);
    }

    public void setRouteLevel(int level) {
        this.info.setRouteLevel(level);
    }

    public int getRouteLevel() {
        return this.info.getRouteLevel();
    }

    public RouteNodeType getType() {
        return this.info.getType();
    }

    public static String nodeId(BlockPos pos) {
        return nodeId(pos.getX(), pos.getY(), pos.getZ());
    }
    public static String nodeId(int x, int y, int z) {
        // Joins the coordinates with underscores: (10, 64, -5) gives "10_64_-5".
        return String.format("%d_%d_%d", x, y, z);
    }

    /**
     * Nodes are equal when their ids match, whatever their links or info; hashCode uses the same
     * id so sets and maps agree.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null) return false;

        if(obj instanceof RouteNode other) {
            return this.nodeId.equals(other.nodeId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return nodeId.hashCode();
    }
}
