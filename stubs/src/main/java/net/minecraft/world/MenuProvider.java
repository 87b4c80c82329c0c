// Stand-in for the host's (Minecraft 1.21.1) class: something that opens a menu.
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();

    @Nullable
    @Override
    AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
