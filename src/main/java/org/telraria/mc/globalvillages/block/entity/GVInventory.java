package org.telraria.mc.globalvillages.block.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.telraria.mc.globalvillages.helpers.GVInventoryHelper;

/**
 * The slots of a GVBlockEntityWithInventory. Empty slots hold ItemStack.EMPTY. The owner is told
 * when items are added through addItem or removed through removeItem / removeItemNoUpdate, or a
 * slot is emptied through setItem.
 */
public class GVInventory implements Container {
  public final NonNullList<ItemStack> items;
  private final GVBlockEntityWithInventory owner;

  public GVInventory(GVBlockEntityWithInventory owner, int slotCount) {
    this.owner = owner;
    this.items = NonNullList.withSize(slotCount, ItemStack.EMPTY);
  }

  /**
   * Returns what did not fit, or EMPTY when everything fit.
   */
  public ItemStack addItem(ItemStack stack) {
    // The helper may change the count of the stack it gets, so the count is read first.
    int count = stack.getCount();
    ItemStack remaining = GVInventoryHelper.addItemToContainer(this, stack);
    if (remaining.isEmpty() || remaining.getCount() < count) {
      setChanged();
      owner.onItemsAdded();
    }
    return remaining;
  }

  @Override
  public int getContainerSize() {
    return items.size();
  }

  @Override
  public boolean isEmpty() {
    for (ItemStack stack : items) {
      if (!stack.isEmpty()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public ItemStack getItem(int slot) {
    return items.get(slot);
  }

  @Override
  public ItemStack removeItem(int slot, int amount) {
    ItemStack stack = items.get(slot);
    if (stack.isEmpty() || amount <= 0) {
      return ItemStack.EMPTY;
    }
    ItemStack removed = stack.split(amount);
    if (stack.isEmpty()) {
      items.set(slot, ItemStack.EMPTY);
    }
    setChanged();
    owner.onItemsRemoved();
    return removed;
  }

  @Override
  public ItemStack removeItemNoUpdate(int slot) {
    ItemStack removed = items.set(slot, ItemStack.EMPTY);
    if (!removed.isEmpty()) {
      owner.onItemsRemoved();
    }
    return removed;
  }

  /**
   * Tells the owner of a removal when the slot is emptied, as a player's shift-click or number-key
   * swap does. The owner's own buffer flush fills slots through this method with items, which
   * tells it nothing.
   */
  @Override
  public void setItem(int slot, ItemStack stack) {
    items.set(slot, stack);
    setChanged();
    if (stack.isEmpty()) {
      owner.onItemsRemoved();
    }
  }

  @Override
  public void setChanged() {
    owner.setChanged();
  }

  @Override
  public boolean stillValid(Player player) {
    return true;
  }

  @Override
  public void clearContent() {
    for (int i = 0; i < items.size(); i++) {
      items.set(i, ItemStack.EMPTY);
    }
    setChanged();
  }
}
