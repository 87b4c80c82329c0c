/*
 * Registers, on the client side of the mod event bus, the screen classes that open for the mod's
 * two menu types, so that a menu opened for the player shows its matching screen.
 */
package org.telraria.mc.globalvillages.client.event;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.client.gui.screens.TradeNodeConfigScreen;
import org.telraria.mc.globalvillages.client.gui.screens.VillageCenterContainerScreen;
import org.telraria.mc.globalvillages.registries.GVMenuTypes;

@EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandler {


    /**
     * The mod bus calls this once during client setup. Each register call pairs a menu type with a
     * constructor reference of the shape (menu, inventory, title).
     */
    @SubscribeEvent
    public static void registerMenuScreens(RegisterMenuScreensEvent event) {
        event.register(GVMenuTypes.VILLAGE_CENTER_GUI_CONTAINER, VillageCenterContainerScreen::new);
        event.register(GVMenuTypes.TRADE_CONFIG_GUI_CONTAINER, TradeNodeConfigScreen::new);
    }
}
