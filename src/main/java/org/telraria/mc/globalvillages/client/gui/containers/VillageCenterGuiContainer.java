/*
 * Slotless menu that carries a VillageData snapshot for the village center screen. The data can be
 * passed to the constructor or set later, and stays null when the two-argument constructor is
 * used. The menu never reports itself invalid, and shift-click moves nothing.
 */
package org.telraria.mc.globalvillages.client.gui.containers;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.telraria.mc.globalvillages.registries.GVMenuTypes;
import org.telraria.mc.globalvillages.savedata.VillageData;

public class VillageCenterGuiContainer extends AbstractContainerMenu {

    /**
     * Null until it is supplied, so callers of getVillageData must handle null.
     */
    private VillageData villageData;

    public VillageCenterGuiContainer(int id, Inventory playerInventory) {
        super(GVMenuTypes.VILLAGE_CENTER_GUI_CONTAINER, id);
    }

    public VillageCenterGuiContainer(int id, Inventory playerInventory, VillageData villageData) {
        this(id, playerInventory);
        this.villageData = villageData;
    }


    @Override
    public boolean stillValid(Player player) {
        return true;
    }


    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    public VillageData getVillageData() {
        return villageData;
    }

    public void setVillageData(VillageData villageData) {
        this.villageData = villageData;
    }
}
