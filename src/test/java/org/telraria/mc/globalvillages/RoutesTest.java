/*
 * Drives the route tools as a player would: the staff and compass place route nodes and link them,
 * the disruptor removes links, and breaking a node drops it with its links. Each check reads the
 * graph from its saved file, so every assertion also proves the change was written to disk. The
 * helpers share the player in p: aim and click place the player north of a target and use the held
 * item, tools readies a tool with node items in slot 5, and chain builds the village to node to
 * node to village route that most tests start from.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.telraria.mc.globalvillages.savedata.route.RouteNodeType.LAND;
import static org.telraria.mc.globalvillages.savedata.route.RouteNodeType.VILLAGE;
import static org.telraria.mc.globalvillages.savedata.route.RouteNodeType.WATER;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.block.LandRouteNodeBlock;
import org.telraria.mc.globalvillages.item.ConnectionDisruptor;
import org.telraria.mc.globalvillages.item.NodeConnectionItem;
import org.telraria.mc.globalvillages.registries.GVBlocks;
import org.telraria.mc.globalvillages.registries.GVItems;
import org.telraria.mc.globalvillages.savedata.route.RouteDetails;
import org.telraria.mc.globalvillages.savedata.route.RouteGraph;
import org.telraria.mc.globalvillages.savedata.route.RouteNode;
import org.telraria.mc.globalvillages.savedata.route.RouteNodeType;
import org.telraria.mc.globalvillages.savedata.route.RoutePersistence;

class RoutesTest extends GameTest {
    /**
     * 21 blocks apart, more than the maximum route distance of 20, so the two villages can only be
     * joined through nodes.
     */
    static final BlockPos A = new BlockPos(-10, 64, 0), B = new BlockPos(11, 64, 0);
    /**
     * n1 and n2 are the ids of the land nodes chain places at x -4 and 4, in the x_y_z form.
     */
    static final String a = RouteNode.nodeId(A), b = RouteNode.nodeId(B), n1 = "-4_64_0", n2 = "4_64_0";
    ServerPlayer p;

    /** Stands 1.5 blocks north of block column (x, z) and uses the held item aiming at (x+.5, y, z+.5). */
    void aim(int x, double y, int z) {
        p.setPos(x + .5, 64, z - 1.5);
        // Aiming at y 63.9 hits the top of the ground block, placing a node at y 64; aiming at
        // 64.3 hits a node block already standing there.
        p.lookAt(x + .5, y, z + .5);
        p.useItem();
    }

    void click(BlockPos pos) {
        p.setPos(pos.getX() + .5, 64, pos.getZ() - 1.5);
        p.lookAt(pos.getX() + .5, 64.3, pos.getZ() + .5);
        // Uses the item on the top face of the block itself, as for selecting a village center.
        p.useItemOn(pos, Direction.UP);
    }

    void tools(Item tool, Item nodes, int count) {
        // The selection is kept on the shared item instance, so one test's selection would leak into the next.
        ((NodeConnectionItem) tool).clearSelection(p);
        hold(p, tool, 1);
        // Node items are taken from slot 5; the count sets how many nodes can be placed.
        p.getInventory().setItem(5, new ItemStack(nodes, count));
    }

    int left() {
        return p.getInventory().getItem(5).getCount();
    }

    Set<String> links(RouteNodeType type, String id) throws Exception {
        // Loads the saved file every time, so only what was written to disk counts.
        return RoutePersistence.loadGraphFile(level.dimension(), type).getConnectedNodes(id);
    }

    /** Villages A and B joined with the staff through land nodes n1 and n2, placed in turn. */
    void chain() {
        startServer();
        p = player("p", new BlockPos(0, 64, 0));
        // Both centers stand on the floor the server start laid down.
        placeCenter(p, A);
        placeCenter(p, B);
        tools(GVItems.LAND_SURVEYORS_STAFF.get(), GVItems.LAND_ROUTE_NODE.get(), 3);
        // Selecting village A first makes the next placed node link to it.
        click(A);
        aim(-4, 63.9, 0);
        // Each placed node links to the node placed just before it: A to n1 is 6 blocks, n1 to n2
        // is 8, n2 to B is 7, all within 5 to 20.
        aim(4, 63.9, 0);
        // Clicking B links it to n2, the last node placed; two of the three items are used.
        click(B);
    }

    void restart() throws Exception {
        server.stop();
        // Clearing memory between the stop and the start leaves the new server only the files to
        // read.
        forgetMemory();
        server = MinecraftServer.start(world, "minecraft:plains");
        level = server.overworld();
    }

    @Test
    void staffPlacesAndConnectsLandNodes() throws Exception {
        chain();
        assertEquals(1, left());
        assertTrue(level.getBlockState(new BlockPos(-4, 64, 0)).is(GVBlocks.LAND_ROUTE_NODE.get()));
        assertEquals(Set.of(n1), links(LAND, a));
        // Links go both ways, so each middle node holds both neighbours.
        assertEquals(Set.of(a, n2), links(LAND, n1));
        assertEquals(Set.of(n1, b), links(LAND, n2));
        // In creative mode no node items are used, which keeps the count at 1 for the two
        // placements below.
        p.setCreative(true);
        fill(Blocks.STONE, new BlockPos(0, 67, 8), new BlockPos(0, 67, 8));
        // Looking up from eye height, the aim hits the underside of the stone at y 67, so the node
        // goes at y 66 and hangs.
        aim(0, 67.1, 8);
        assertTrue(level.getBlockState(new BlockPos(0, 66, 8)).getValue(LandRouteNodeBlock.HANGING));
        aim(-8, 63.9, 8); // placed right after the hanging node, so it chains onto it
        assertEquals(1, left());
        // The last selection was B, so the hanging node links to B and then to the next node; B is
        // about 13.7 blocks away, within 20.
        assertEquals(Set.of(b, "-8_64_8"), links(LAND, "0_66_8"));
    }

    @Test
    void compassPlacesWaterNodesOnWater() throws Exception {
        startServer();
        // The water starts at x -4, so village A at x -10 still stands on grass.
        fill(Blocks.WATER, new BlockPos(-4, 63, -12), new BlockPos(12, 63, 12));
        p = player("p", new BlockPos(0, 64, 0));
        placeCenter(p, A);
        tools(GVItems.WATER_NAVIGATORS_COMPASS.get(), GVItems.WATER_ROUTE_NODE.get(), 2);
        click(A);
        aim(0, 63.9, 0);
        // The nodes at x 0 and 8 are 10 and 8 blocks from what they link to, and both items are
        // used.
        aim(8, 63.9, 0);
        assertEquals(0, left());
        assertTrue(level.getBlockState(new BlockPos(8, 64, 0)).is(GVBlocks.WATER_ROUTE_NODE.get()));
        assertEquals(Set.of("0_64_0"), links(WATER, a));
    }

    @Test
    void staffRefusesWithAMessage() throws Exception {
        startServer();
        p = player("p", new BlockPos(0, 64, 0));
        tools(GVItems.LAND_SURVEYORS_STAFF.get(), GVItems.LAND_ROUTE_NODE.get(), 0);
        // With no node items the staff places nothing and only reports the shortage.
        aim(-10, 63.9, -10);
        assertTrue(level.getBlockState(new BlockPos(-10, 64, -10)).isAir());
        p.getInventory().setItem(5, new ItemStack(GVItems.LAND_ROUTE_NODE.get(), 3));
        // Now a node is placed and becomes the selection, as the chat shows.
        aim(-10, 63.9, -10);
        // 3 blocks from the selected node is under the minimum of 5, so nothing is placed.
        aim(-7, 63.9, -10);
        assertTrue(level.getBlockState(new BlockPos(-7, 64, -10)).isAir());
        // About 28.3 blocks from the selected node: the node is placed but left without links,
        // using the second item.
        aim(10, 63.9, 10);
        assertEquals(Set.of(), links(LAND, "10_64_10"));
        assertEquals(1, left());
        // The chat lines are checked in the order the attempts were made.
        assertEquals(List.of("You dont have enough route items in your inventory to place a route node.",
                "Node -10_64_-10 selected.", "Node is too close to existing nodes.",
                "The nodes is to far apart to form a connection."), p.getChat());
    }

    @Test
    void disruptorRemovesConnections() throws Exception {
        chain();
        ConnectionDisruptor disruptor = (ConnectionDisruptor) GVItems.CONNECTION_DISRUPTOR.get();
        disruptor.clearSelection(p);
        hold(p, disruptor, 1);
        p.getChat().clear();
        click(A);
        // The disruptor needs a route node selected before a village, so clicking A first only
        // gives this message.
        assertEquals(List.of("Please select a route node before selecting a village node to disconnect!"), p.getChat());
        aim(-4, 64.3, 0);
        // Selecting n1 and then n2 removes the link between them and leaves each node's link to
        // its village.
        aim(4, 64.3, 0);
        assertEquals(Set.of(a), links(LAND, n1));
        assertEquals(Set.of(b), links(LAND, n2));
        aim(-4, 64.3, 0);
        // A sneaking use that aims at no node comes between n1 and the next selection.
        p.setShiftKeyDown(true);
        p.useItem();
        p.setShiftKeyDown(false);
        aim(4, 64.3, 0);
        // Selecting n2 and then village B removes their last link.
        click(B);
        assertEquals(Set.of(), links(LAND, n2));
        aim(-4, 64.3, 0);
        click(A);
        assertEquals(Set.of(), links(LAND, n1));
    }

    @Test
    void eachPlayerKeepsItsOwnSelection() throws Exception {
        chain();
        ServerPlayer first = p;
        ServerPlayer second = player("q", new BlockPos(0, 64, 0));
        NodeConnectionItem staff = (NodeConnectionItem) GVItems.LAND_SURVEYORS_STAFF.get();
        ConnectionDisruptor disruptor = (ConnectionDisruptor) GVItems.CONNECTION_DISRUPTOR.get();
        for (ServerPlayer player : List.of(first, second)) {
            // Both tools keep selections on the shared item instances, so each player starts with
            // none for both.
            staff.clearSelection(player);
            disruptor.clearSelection(player);
        }
        // The first player still holds the staff from chain and selects n1 with it.
        aim(-4, 64.3, 0);
        p = second;
        hold(p, staff, 1);
        click(A);
        // The second player's chat shows only A being selected, with nothing from the first
        // player's selection.
        assertEquals(List.of("Node " + a + " selected."), second.getChat());
        p = first;
        hold(p, disruptor, 1);
        aim(-4, 64.3, 0);
        p = second;
        hold(p, disruptor, 1);
        // Had the second player's disruptor picked up the first player's selection of n1, this
        // click would cut the link between n1 and A.
        click(A);
        assertEquals(Set.of(a, n2), links(LAND, n1));
    }

    @Test
    void breakingANodeRemovesItAndItsLinks() throws Exception {
        chain();
        // n2 is the node at x 4.
        p.breakBlock(new BlockPos(4, 64, 0));
        RouteGraph graph = RoutePersistence.loadGraphFile(level.dimension(), LAND);
        assertNull(graph.getNode(n2));
        assertEquals(Set.of(a), graph.getConnectedNodes(n1));
        // B had n2 as its only link, so it is left with none.
        assertEquals(Set.of(), graph.getConnectedNodes(b));
    }

    @Test
    void routesSurviveARestart() throws Exception {
        chain();
        restart();
        // The land graph is saved per dimension under the world folder.
        assertTrue(Files.exists(world.resolve("global_villages/route_data/minecraft/overworld/land_route_graph.json")));
        assertEquals(Set.of(a, n2), links(LAND, n1));
        p = player("q", new BlockPos(0, 64, 0));
        tools(GVItems.LAND_SURVEYORS_STAFF.get(), GVItems.LAND_ROUTE_NODE.get(), 1);
        // (-4, 64, 3) is 3 blocks from n1, so the refusal shows the reloaded graph is the one
        // being checked.
        aim(-4, 63.9, 3);
        assertTrue(level.getBlockState(new BlockPos(-4, 64, 3)).isAir());
        assertEquals(List.of("Node is too close to existing nodes."), p.getChat());
    }

    @Test
    void shortestRouteOnALoadedGraph() throws Exception {
        chain();
        restart();
        // Both ends are village nodes, which the land graph holds like any other node.
        RouteNode from = new RouteNode(A, VILLAGE), to = new RouteNode(B, VILLAGE);
        RouteGraph graph = RoutePersistence.loadGraphFile(level.dimension(), LAND);
        RouteDetails route = graph.findShortestPath(from, to);
        assertEquals(List.of(a, n1, n2, b), route.getNodeIds());
        // The path runs along x from -10 to 11: 6 + 8 + 7 = 21 blocks.
        assertEquals(21 * 5.0, route.getWeight(), 1e-9); // distance times level factor 5
        // A separate copy is loaded, so cutting it leaves graph untouched for the upgrade check
        // below.
        RouteGraph cut = RoutePersistence.loadGraphFile(level.dimension(), LAND);
        cut.disconnectNodes(n1, n2);
        // Without the n1 to n2 link there is no path, and the result has an empty id list rather
        // than null.
        assertEquals(List.of(), cut.findShortestPath(from, to).getNodeIds());
        // Upgrading the link between n1 and n2 must lower the route's total weight.
        graph.upgradeRoute(n1, n2);
        assertTrue(graph.findShortestPath(from, to).getWeight() < route.getWeight());
    }
}
