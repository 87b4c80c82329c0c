/*
 * Checks once that loading the mod registered everything it adds under the globalvillages
 * namespace: blocks, items, block entity types, menus, the creative tab and its contents, the sync
 * packet payload and the screens for both menus. Nothing here needs a server, so it runs on the
 * registries the static load filled.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.network.sync.VillageCenterSyncPacket;
import org.telraria.mc.globalvillages.registries.GVMenuTypes;
import org.telraria.mc.globalvillages.registries.GVTabs;

class ModLoadTest extends GameTest {

    private static ResourceLocation id(String path) {
        // Builds an id in the mod's namespace from a bare path.
        return ResourceLocation.fromNamespaceAndPath("globalvillages", path);
    }

    @Test
    void hostLoadsEveryRegistration() {
        for (String block : List.of("village_center", "land_marketplace", "docks", "land_route_node", "water_route_node")) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id(block)), block);
        }
        for (String item : List.of("village_center", "land_marketplace", "docks", "land_route_node", "water_route_node",
                "land_surveyor_staff", "water_navigator_compass", "connection_disruptor")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        }
        for (String type : List.of("village_center", "land_marketplace", "docks")) {
            assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id(type)), type);
        }
        assertTrue(BuiltInRegistries.MENU.containsKey(id("village_center_gui_container")));
        assertTrue(BuiltInRegistries.MENU.containsKey(id("trade_config_gui_container")));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("itemgroup.globalvillages"));
        // Builds the tab contents with an empty feature flag set and without operator items before
        // they are read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.of(), false));
        // Compared as a list, so the tab must show the items in exactly this order.
        assertEquals(List.of("village_center", "land_marketplace", "docks", "land_route_node", "water_route_node",
                "land_surveyor_staff", "water_navigator_compass", "connection_disruptor"),
                tab.getDisplayItems().stream().map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).getPath()).toList());
        assertEquals("Global Villages", GVTabs.GLOBAL_VILLAGES_TAB.get().getDisplayName().getString());

        // A registration must exist for the sync packet's payload id.
        assertTrue(PayloadRegistrar.registration(VillageCenterSyncPacket.TYPE.id()) != null);
        // Both menu types need a screen registered, or opening them on the client would have
        // nothing to show.
        assertTrue(MenuScreens.has(GVMenuTypes.VILLAGE_CENTER_GUI_CONTAINER));
        assertTrue(MenuScreens.has(GVMenuTypes.TRADE_CONFIG_GUI_CONTAINER));
    }
}
