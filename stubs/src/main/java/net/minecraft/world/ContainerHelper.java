// Stand-in for the host's (Minecraft 1.21.1) class: saves and loads a container's slots with each stack's data.
package net.minecraft.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /** Writes the non-empty slots under "Items", each stack's saved form with its "Slot". */
    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) {
                CompoundTag saved = (CompoundTag) items.get(slot).save(registries);
                saved.putInt("Slot", slot);
                list.add(saved);
            }
        }
        tag.put("Items", list);
        return tag;
    }

    /** Sets each saved slot in range; a stack that no longer parses leaves its slot empty. */
    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag saved = list.getCompound(i);
            int slot = saved.getInt("Slot");
            if (slot >= 0 && slot < items.size()) {
                items.set(slot, ItemStack.parse(registries, saved).orElse(ItemStack.EMPTY));
            }
        }
    }
}
