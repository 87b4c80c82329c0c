/*
 * Registers one creative mode tab for the mod. It is placed after the combat tab, uses the village
 * center item as its icon, and lists all eight items from GVItems. The builder runs lazily inside
 * the register's supplier, so the item holders are only read once the tab is built and displayed.
 */
package org.telraria.mc.globalvillages.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.telraria.mc.globalvillages.GlobalVillagesMod;

public class GVTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, GlobalVillagesMod.MOD_ID);

    /**
     * "itemgroup.globalvillages" serves both as the registry path and, below, as the translation
     * key for the title.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GLOBAL_VILLAGES_TAB = TABS.register("itemgroup.globalvillages", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemgroup.globalvillages")) //The language key for the title of your CreativeModeTab
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> GVItems.VILLAGE_CENTER.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                output.accept(GVItems.VILLAGE_CENTER.get());
                output.accept(GVItems.LAND_MARKET_PLACE.get());
                output.accept(GVItems.DOCKS.get());
                output.accept(GVItems.LAND_ROUTE_NODE.get());
                output.accept(GVItems.WATER_ROUTE_NODE.get());
                output.accept(GVItems.LAND_SURVEYORS_STAFF.get());
                output.accept(GVItems.WATER_NAVIGATORS_COMPASS.get());
                output.accept(GVItems.CONNECTION_DISRUPTOR.get());
            }).build());
}
