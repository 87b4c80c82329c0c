/*
 * Checks that the config file and the datapack files reach the mod's in-memory settings and data
 * managers. The first test overwrites the shared config file, reloads it and checks each field,
 * then always writes the default config back in its finally block, because every later test in the
 * same JVM reads that same file. The second test empties every data manager before starting a
 * server, so each value it then finds can only have been loaded at server start.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import host.ModLoader;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.datapack.ItemYieldData;
import org.telraria.mc.globalvillages.datapack.ProfessionLevelTaxData;
import org.telraria.mc.globalvillages.datapack.RewardItems;
import org.telraria.mc.globalvillages.datapack.managers.ADataManager;
import org.telraria.mc.globalvillages.datapack.managers.GVDataManagers;
import org.telraria.mc.globalvillages.savedata.route.RouteGraph;

class ConfigAndDataTest extends GameTest {

    @Test
    void configFileReachesConfigAndRouteGraph() throws Exception {
        try {
            writeConfig(String.join("\n", "villageSize = 40", "villageBufferSize = 6", "villagerScanInterval = 9",
                    "tradeMaxUses = 4", "oldCurrency = \"minecraft:paper\"", "villageCurrency = \"nomod:nothing\"",
                    "route_node_min_distance = 7", "route_node_max_distance = 33", ""));
            ModLoader.reloadConfig();
            assertEquals(40, Config.villageSize);
            assertEquals(6, Config.villageBufferSize);
            assertEquals(9, Config.villagerScanInterval);
            assertEquals(4, Config.tradeMaxUses);
            assertSame(Items.PAPER, Config.oldCurrency);
            // The configured currency names an item that is not registered, and the test expects
            // the emerald in its place.
            assertSame(Items.EMERALD, Config.villageCurrency);
            assertEquals(7, RouteGraph.minDistance);
            assertEquals(33, RouteGraph.maxDistance);
            startServer();
            // A server is started only after the reload, so this reads the currency after startup
            // has also taken it in.
            assertEquals("minecraft:emerald", RewardItems.getCurrancyInstance().getItem());
        } finally {
            // Runs even when an assertion fails, so a failure here cannot leave the odd sizes and
            // distances in place for other tests.
            writeConfig(CONFIG);
            ModLoader.reloadConfig();
        }
    }

    @Test
    void serverStartLoadsDatapackFiles() {
        // Without this the managers would still hold data from an earlier test's server, and the
        // assertions below could pass without any loading.
        GVDataManagers.MANAGERS.forEach(ADataManager::clear);
        startServer();
        ProfessionLevelTaxData farmer3 = GVDataManagers.PROFESSION_TAX.get("minecraft:farmer").getProfession("3");
        assertEquals(3, farmer3.getCurrency());
        assertEquals("minecraft:bread", farmer3.getTaxItems().get(0).getItem());
        assertEquals(2, farmer3.getTaxItems().get(0).getQuantity());
        // snowy_plains has no stick entry of its own: taiga, its base biome, gives 1.5
        assertEquals(1.5, GVDataManagers.BIOME_TAX.get("minecraft:snowy_plains").getItemAdjustment("minecraft:stick"));
        ItemYieldData wheat = GVDataManagers.CROP_YIELD.get("minecraft:wheat");
        assertEquals(1, wheat.getRequiredLevel());
        assertEquals("minecraft:wheat_seeds", wheat.getItemYield().get(1).getItem());
        // A profession with no datapack entry gives null, not an empty entry.
        assertNull(GVDataManagers.PROFESSION_TAX.get("othermod:ghost"));
        // Posting the event collects the listeners that handlers add, and exactly one is expected.
        assertEquals(1, NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().size());
    }
}
