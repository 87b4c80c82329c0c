/*
 * Static helpers that push item stacks into storage and hand back whatever did not fit. The list
 * variants feed each stack through a single-stack insert and keep only the non-empty leftovers, so
 * an empty returned list means everything was placed.
 */
package org.telraria.mc.globalvillages.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.telraria.mc.globalvillages.block.entity.GVInventory;

public class GVInventoryHelper {

  public static List<ItemStack> addItemToInventory(GVInventory inventory, List<ItemStack> itemStacks) {
    List<ItemStack> remainingItems = new ArrayList<>();
    for (ItemStack itemStack : itemStacks) {
      itemStack = inventory.addItem(itemStack);
      if (!itemStack.isEmpty()) {
        remainingItems.add(itemStack);
      }
    }
    return remainingItems;
  }

  /**
   * Slots are scanned in index order, and the first empty slot takes the whole remaining stack,
   * even if a later slot holds the same item.
   */
  public static ItemStack addItemToContainer(Container container, ItemStack itemStack) {
    if (itemStack.isEmpty()) {
      return ItemStack.EMPTY;
    }
    for (int i = 0; i < container.getContainerSize(); i++) {
      ItemStack slotStack = container.getItem(i);
      if (slotStack.isEmpty()) {
        container.setItem(i, itemStack);
        return ItemStack.EMPTY;
      }
      if (ItemStack.isSameItemSameComponents(slotStack, itemStack)) {
        int maxStackSize = slotStack.getMaxStackSize();
        int combinedStackSize = slotStack.getCount() + itemStack.getCount();
        if (combinedStackSize <= maxStackSize) {
          slotStack.grow(itemStack.getCount());
          return ItemStack.EMPTY;
        } else {
          // Overflow case: a slot holding 60 with a maximum of 64, plus 10 incoming, is filled to
          // 64 and the incoming stack keeps 6. The scan then continues.
          slotStack.setCount(maxStackSize);
          itemStack.setCount(combinedStackSize - maxStackSize);
        }
      }
    }
    // Returns the input stack itself, reduced by any merges.
    return itemStack;
  }

  public static List<ItemStack> addItemToContainer(Container container, List<ItemStack> itemStacks) {
    List<ItemStack> remainingStacks = new ArrayList<>();
    for (ItemStack itemStack : itemStacks) {
      itemStack = addItemToContainer(container, itemStack);
      if (!itemStack.isEmpty()) {
        remainingStacks.add(itemStack);
      }
    }
    return remainingStacks;
  }
}
