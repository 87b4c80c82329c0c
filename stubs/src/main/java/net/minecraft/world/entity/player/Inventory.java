// Stand-in for the host's (Minecraft 1.21.1) class: a player's 36 slots, the first 9 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** The first slot holding the same item, or -1. */
    public int findSlotMatchingItem(ItemStack stack) {
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty() && ItemStack.isSameItemSameComponents(items.get(slot), stack)) {
                return slot;
            }
        }
        return -1;
    }

    /** Merges into matching stacks, then empty slots; false when something is left. */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            ItemStack current = items.get(slot);
            if (current.isEmpty()) {
                items.set(slot, stack.split(stack.getCount()));
            } else if (ItemStack.isSameItemSameComponents(current, stack)) {
                current.grow(stack.split(current.getMaxStackSize() - current.getCount()).getCount());
            }
        }
        return stack.isEmpty();
    }
}
