/*
 * Registers the mod's eight items, each built lazily by an ItemFactories supplier. Five use the
 * same ids as the blocks in GVBlocks. The last three have no block of the same id. Each
 * DeferredItem resolves only after ITEMS has been attached and registration has run. GVTabs reads
 * all eight to fill the creative tab, so a new item must also be added there to appear in it.
 */
package org.telraria.mc.globalvillages.registries;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.item.ItemFactories;

public class GVItems {

    // Private constructor, utility class
    private GVItems() {}

    /**
     * createItems gives the item-specific register, whose register returns DeferredItem.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(GlobalVillagesMod.MOD_ID);

    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<Item> VILLAGE_CENTER =
            ITEMS.register("village_center", ItemFactories.newVillageCenterItem);

    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<Item> LAND_MARKET_PLACE =
            ITEMS.register("land_marketplace", ItemFactories.newLandMarketplaceItem);

    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<Item> DOCKS =
            ITEMS.register("docks", ItemFactories.newDocksItem);

    /**
     * These two are typed DeferredItem<BlockItem>, while the first three use Item. The type
     * follows what each factory returns.
     */
    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<BlockItem> LAND_ROUTE_NODE =
            ITEMS.register("land_route_node", ItemFactories.newLandRouteNodeItem);

    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<BlockItem> WATER_ROUTE_NODE =
            ITEMS.register("water_route_node", ItemFactories.newWaterRouteNodeItem);

    /**
     * The id is "land_surveyor_staff", without the plural 's' in the field name. The id, not the
     * field, identifies the item.
     */
    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<Item> LAND_SURVEYORS_STAFF =
            ITEMS.register("land_surveyor_staff", ItemFactories.newLandSurveyorStaffItem);

    /**
     * The same difference holds here: the id is "water_navigator_compass".
     */
    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<Item> WATER_NAVIGATORS_COMPASS =
            ITEMS.register("water_navigator_compass", ItemFactories.newWaterNavigatorCompass);

    @SuppressWarnings("DataFlowIssue") public static final DeferredItem<Item> CONNECTION_DISRUPTOR =
            ITEMS.register("connection_disruptor", ItemFactories.newConnectionDisruptor);

}
