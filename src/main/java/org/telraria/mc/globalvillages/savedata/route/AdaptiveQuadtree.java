package org.telraria.mc.globalvillages.savedata.route;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Quadtree over the world's x/z plane that narrows the nodes near a position. It holds only node
 * ids and coordinates, so Gson saves and loads it with its graph; ids are resolved through the
 * graph passed to query. A leaf that gets crowded splits into four quadrants.
 */
public class AdaptiveQuadtree {
    private static final int MAX_ENTRIES = 8;
    /**
     * Quadrants this narrow are not split further.
     */
    private static final int MIN_SIZE = 16;

    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Entries of a leaf; null once the leaf has split.
     */
    private List<Entry> entries;
    /**
     * The four quadrants; null while this is a leaf.
     */
    private AdaptiveQuadtree[] children;

    /**
     * x and y are the lowest x and z of the area.
     */
    public AdaptiveQuadtree(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.entries = new ArrayList<>();
    }

    /**
     * The graph is not needed here: the node's own coordinates place it.
     */
    public void insert(RouteNode node, RouteGraph graph) {
        insert(new Entry(node.getNodeId(), node.getX(), node.getZ()));
    }

    private void insert(Entry entry) {
        if (children != null) {
            children[childIndex(entry.x, entry.z)].insert(entry);
            return;
        }
        entries.add(entry);
        if (entries.size() > MAX_ENTRIES && width > MIN_SIZE && height > MIN_SIZE) {
            split();
        }
    }

    private void split() {
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        children = new AdaptiveQuadtree[] {
            new AdaptiveQuadtree(x, y, halfWidth, halfHeight),
            new AdaptiveQuadtree(x + halfWidth, y, width - halfWidth, halfHeight),
            new AdaptiveQuadtree(x, y + halfHeight, halfWidth, height - halfHeight),
            new AdaptiveQuadtree(x + halfWidth, y + halfHeight, width - halfWidth, height - halfHeight)
        };
        List<Entry> moved = entries;
        entries = null;
        for (Entry entry : moved) {
            insert(entry);
        }
    }

    /**
     * The quadrant holding a point, by the middle lines, so every point has one.
     */
    private int childIndex(int pointX, int pointZ) {
        int index = pointX >= x + width / 2 ? 1 : 0;
        if (pointZ >= y + height / 2) {
            index += 2;
        }
        return index;
    }

    public void remove(RouteNode node) {
        if (children != null) {
            children[childIndex(node.getX(), node.getZ())].remove(node);
        } else {
            entries.removeIf(entry -> entry.nodeId.equals(node.getNodeId()));
        }
    }

    /**
     * The nodes within distance of the node on both x and z. These are candidates: the caller
     * checks the exact distance.
     */
    public Set<RouteNode> query(RouteNode node, double distance, RouteGraph graph) {
        Set<RouteNode> result = new HashSet<>();
        query(node.getX(), node.getZ(), distance, graph, result);
        return result;
    }

    private void query(int pointX, int pointZ, double distance, RouteGraph graph, Set<RouteNode> result) {
        if (pointX + distance < x || pointX - distance >= (long) x + width
                || pointZ + distance < y || pointZ - distance >= (long) y + height) {
            return;
        }
        if (children != null) {
            for (AdaptiveQuadtree child : children) {
                child.query(pointX, pointZ, distance, graph, result);
            }
            return;
        }
        for (Entry entry : entries) {
            if (Math.abs(entry.x - pointX) <= distance && Math.abs(entry.z - pointZ) <= distance) {
                RouteNode found = graph.getNode(entry.nodeId);
                if (found != null) {
                    result.add(found);
                }
            }
        }
    }

    private static class Entry {
        private String nodeId;
        private int x;
        private int z;

        private Entry(String nodeId, int x, int z) {
            this.nodeId = nodeId;
            this.x = x;
            this.z = z;
        }
    }
}
