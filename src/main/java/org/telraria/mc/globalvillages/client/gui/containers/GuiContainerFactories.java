/*
 * Suppliers that build the menu types for the two containers, each with an empty feature flag set
 * so no feature flag gates them. Each call to get creates a new, distinct MenuType object.
 */
package org.telraria.mc.globalvillages.client.gui.containers;

import java.util.function.Supplier;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.MenuType;

public class GuiContainerFactories {

    public static final Supplier<MenuType<VillageCenterGuiContainer>> newVillageCenterGuiContainer = () ->
            new MenuType<>(VillageCenterGuiContainer::new, FeatureFlagSet.of());

    public static final Supplier<MenuType<TradeConfigContainer>> newTradeConfigContainer = () ->
            new MenuType<>(TradeConfigContainer::new, FeatureFlagSet.of());
}
