/*
 * Builds two menu types as soon as the class is initialised and registers them in the MENU
 * registry during RegisterEvent on the mod bus. The constants therefore hold the instances
 * themselves rather than suppliers, so they are usable before registration, but they have no
 * registry id until the event has run.
 */
package org.telraria.mc.globalvillages.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.client.gui.containers.GuiContainerFactories;
import org.telraria.mc.globalvillages.client.gui.containers.TradeConfigContainer;
import org.telraria.mc.globalvillages.client.gui.containers.VillageCenterGuiContainer;

@EventBusSubscriber(
        modid = GlobalVillagesMod.MOD_ID,
        bus = EventBusSubscriber.Bus.MOD
)
@SuppressWarnings("DataFlowIssue")
public class GVMenuTypes {

    // Private constructor, utility class
    private GVMenuTypes() {}

    /**
     * Static initialisation runs these factory calls before the handler below can be invoked.
     */
    public static final MenuType<VillageCenterGuiContainer> VILLAGE_CENTER_GUI_CONTAINER = GuiContainerFactories.newVillageCenterGuiContainer.get();
    public static final MenuType<TradeConfigContainer> TRADE_CONFIG_GUI_CONTAINER = GuiContainerFactories.newTradeConfigContainer.get();

    @SubscribeEvent
    public static void registerMenuTypes(RegisterEvent event){
        // RegisterEvent fires once per registry. Passing Registries.MENU makes the lambda run only
        // for the menu registry.
        event.register(Registries.MENU, helper -> {
            helper.register(ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "village_center_gui_container"), VILLAGE_CENTER_GUI_CONTAINER);
            helper.register(ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "trade_config_gui_container"), TRADE_CONFIG_GUI_CONTAINER);
        });
    }
}
