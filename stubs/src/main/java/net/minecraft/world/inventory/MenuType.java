// Stand-in for the host's (Minecraft 1.21.1) class: a kind of menu and the factory the client builds it with.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x6 = Registry.register(BuiltInRegistries.MENU, ResourceLocation.fromNamespaceAndPath("minecraft", "generic_9x6"),
            new MenuType<>((id, inventory) -> ChestMenu.sixRows(id, inventory, new SimpleContainer(54)), FeatureFlagSet.of()));

    private final MenuSupplier<T> constructor;

    /**
     * The required feature flags are dropped in this stub; Minecraft's MenuType keeps them for its
     * feature check.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory playerInventory) {
        return constructor.create(containerId, playerInventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory playerInventory);
    }
}
