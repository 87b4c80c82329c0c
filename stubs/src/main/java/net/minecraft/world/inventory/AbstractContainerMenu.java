// Stand-in for the host's (Minecraft 1.21.1) class: a menu's slots on one side.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    /**
     * Moves what fits of the stack into the slots from start to end (from the end when reverse):
     * onto stacks of the same item first, then into empty slots. True when anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int count = stack.getCount();
        for (boolean intoEmpty : new boolean[] {false, true}) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack current = slot.getItem();
                if (intoEmpty && current.isEmpty()) {
                    slot.setByPlayer(stack.split(stack.getMaxStackSize()));
                } else if (!intoEmpty && !current.isEmpty() && ItemStack.isSameItemSameComponents(current, stack)) {
                    int taken = Math.min(stack.getCount(), current.getMaxStackSize() - current.getCount());
                    if (taken > 0) {
                        current.grow(taken);
                        stack.shrink(taken);
                        slot.setChanged();
                    }
                }
            }
        }
        return stack.getCount() != count;
    }

    public boolean canDragTo(Slot slot) {
        return true;
    }

    public void removed(Player player) {
    }
}
