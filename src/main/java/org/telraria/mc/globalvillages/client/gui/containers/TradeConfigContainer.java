/*
 * Menu behind the trade configuration screen. It keeps the player's inventory and adds its 36
 * slots only when the screen asks, not at construction. showPlayerInventory adds the slots at the
 * offsets it is given, and hidePlayerInventory removes every slot. Calls should alternate, since
 * two calls to show in a row would add the slots twice. Drag-splitting and shift-click moves do
 * nothing, and the menu never reports itself invalid.
 */
package org.telraria.mc.globalvillages.client.gui.containers;

import java.util.HashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.telraria.mc.globalvillages.GlobalConstants;
import org.telraria.mc.globalvillages.registries.GVMenuTypes;

public class TradeConfigContainer extends AbstractContainerMenu {
    public static final HashMap<String, Object> guistate = new HashMap<>();

    private final Inventory playerInventory;

    public TradeConfigContainer(int id, Inventory playerInventory) {
        super(GVMenuTypes.TRADE_CONFIG_GUI_CONTAINER, id);
        this.playerInventory = playerInventory;
    }

    /**
     * This constructor is used when the menu is opened with extra network data, but it never reads
     * the buffer.
     */
    public TradeConfigContainer(int windowId, Inventory playerInventory, FriendlyByteBuf extraData) {
        super(GVMenuTypes.TRADE_CONFIG_GUI_CONTAINER, windowId);
        this.playerInventory = playerInventory;
    }

    /**
     * Coordinates are relative to the screen's leftPos/topPos, and the float sums are cast to int.
     * The method adds 27 main-inventory slots first, then 9 hotbar slots.
     */
    public void showPlayerInventory(final float left, final float top) {
        // Player inventory slots
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                int slotLeft = (int) (left + j * GlobalConstants.ITEM_SLOT_SIZE);
                int slotTop = (int) (top + i * GlobalConstants.ITEM_SLOT_SIZE);
                // Main-inventory indices start at 9, after the hotbar. Example: row 1, column 2
                // maps to index 2 + 9 + 9 = 20.
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, slotLeft, slotTop));
            }
        }
        // Player hotbar
        for (int k = 0; k < 9; ++k) {
            int slotLeft = (int) (left + k * GlobalConstants.ITEM_SLOT_SIZE);
            // The hotbar uses a fixed 58-pixel offset from the top, independent of ITEM_SLOT_SIZE,
            // so the screen's slot drawing must use the same offset.
            int slotTop = (int) (top + 58);
            this.addSlot(new Slot(playerInventory, k, slotLeft, slotTop));
        }
    }


    @Override
    public boolean canDragTo(Slot slot) {
        // Returning false for every slot disables drag-splitting a stack across slots.
        return false;
    }

    public void hidePlayerInventory() {
        // Removes every slot in the menu, so showPlayerInventory can add a fresh set later.
        this.slots.clear();
    }


    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicking any slot moves nothing.
        return ItemStack.EMPTY;
    }
}
