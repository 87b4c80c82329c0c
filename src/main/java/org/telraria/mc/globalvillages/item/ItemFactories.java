/*
 * Suppliers that build this mod's items, each lambda creating a new item on every get(); the block
 * items wrap blocks from GVBlocks, whose suppliers must resolve when get() runs.
 */
package org.telraria.mc.globalvillages.item;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.telraria.mc.globalvillages.registries.GVBlocks;

public class ItemFactories {
    private ItemFactories() {
        //private constructor
    }

    public static final Supplier<BlockItem> newVillageCenterItem = () -> new BlockItem(GVBlocks.VILLAGE_CENTER.get(), new Item.Properties());
    public static final Supplier<BlockItem> newLandMarketplaceItem = () -> new BlockItem(GVBlocks.LAND_MARKET_PLACE.get(), new Item.Properties());
    public static final Supplier<BlockItem> newDocksItem = () -> new BlockItem(GVBlocks.DOCKS.get(), new Item.Properties());
    /**
     * Route node blocks use NoPlaceBlockItem so a right-click cannot place them directly;
     * NodeConnectionItem places them instead and takes these items from the inventory.
     */
    public static final Supplier<BlockItem> newLandRouteNodeItem = () -> new NoPlaceBlockItem(GVBlocks.LAND_ROUTE_NODE.get(), new Item.Properties());

    public static final Supplier<BlockItem> newWaterRouteNodeItem = () -> new NoPlaceBlockItem(GVBlocks.WATER_ROUTE_NODE.get(), new Item.Properties());
    public static final Supplier<Item> newLandSurveyorStaffItem = LandSurveyorStaff::new;

    public static final Supplier<Item> newWaterNavigatorCompass = WaterNavigatorCompass::new;

    public static final Supplier<Item> newConnectionDisruptor = ConnectionDisruptor::new;





}
