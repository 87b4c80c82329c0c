// Stand-in for the host's (Minecraft 1.21.1) class: screen factories by menu type; opens the screen of a menu on the client.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    public static boolean has(MenuType<?> type) {
        return SCREENS.containsKey(type);
    }

    /** Builds the client's own menu and its screen, inits it at the window size and shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(MenuType<?> type, Minecraft mc, int containerId, Component title) {
        ScreenConstructor factory = SCREENS.get(type);
        if (factory == null || mc.player == null) return;
        Inventory inv = mc.player.getInventory();
        AbstractContainerMenu menu = type.create(containerId, inv);
        Screen screen = factory.create(menu, inv, title);
        screen.init(mc, mc.width, mc.height);
        mc.setScreen(screen);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
