// Stand-in for the host's (Minecraft 1.21.1) class: slots of items.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    /**
     * An empty default here, where the game's Container leaves setChanged abstract.
     */
    default void setChanged() {
    }

    boolean stillValid(Player player);

    void clearContent();
}
