/*
 * Block entity base that owns a GVInventory and an editable name, saves both with its other data,
 * and forwards every Container call to the inventory. The inventory is built with this object as
 * its owner, so subclasses learn of added and removed items through onItemsAdded and
 * onItemsRemoved.
 */
package org.telraria.mc.globalvillages.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.telraria.mc.globalvillages.GlobalConstants;

/**
 * Block entity with its own slots and an optional name. The Container methods go to the
 * inventory, so a player taking items out of the menu reaches onItemsRemoved. The slots are saved
 * as the game's containers save them, so each stack keeps its data components.
 */
public abstract class GVBlockEntityWithInventory extends BlockEntity implements Container, MenuProvider {
  /**
   * Created in the constructor with a fixed slot count; loading fills this same list.
   */
  protected GVInventory inventory;
  /**
   * Starts empty rather than null, so getCustomName and saveAdditional need no null check.
   */
  private String customName = "";

  protected GVBlockEntityWithInventory(BlockEntityType<?> type, BlockPos pos, BlockState state, int slotCount) {
    super(type, pos, state);
    this.inventory = new GVInventory(this, slotCount);
  }

  public abstract void onItemsAdded();

  public abstract void onItemsRemoved();

  public void setCustomName(String name) {
    this.customName = name;
    // Marks the block entity dirty so the new name is saved.
    setChanged();
  }

  /**
   * Empty text when no name is set.
   */
  public Component getCustomName() {
    return Component.literal(customName);
  }

  @Override
  protected void loadAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
    super.loadAdditional(nbt, registries);
    // A save without the name key leaves the current name, which is empty for a new entity.
    if (nbt.contains(GlobalConstants.FIELD_NAME)) {
      customName = nbt.getString(GlobalConstants.FIELD_NAME);
    }
    // Items are read into the existing slot list, whose size came from the constructor.
    ContainerHelper.loadAllItems(nbt, inventory.items, registries);
  }

  @Override
  protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
    super.saveAdditional(nbt, registries);
    nbt.putString(GlobalConstants.FIELD_NAME, customName);
    ContainerHelper.saveAllItems(nbt, inventory.items, registries);
  }

  @Override
  public int getContainerSize() {
    return inventory.getContainerSize();
  }

  @Override
  public boolean isEmpty() {
    return inventory.isEmpty();
  }

  @Override
  public ItemStack getItem(int slot) {
    return inventory.getItem(slot);
  }

  @Override
  public ItemStack removeItem(int slot, int amount) {
    return inventory.removeItem(slot, amount);
  }

  @Override
  public ItemStack removeItemNoUpdate(int slot) {
    return inventory.removeItemNoUpdate(slot);
  }

  @Override
  public void setItem(int slot, ItemStack stack) {
    inventory.setItem(slot, stack);
  }

  @Override
  public boolean stillValid(Player player) {
    // GVInventory answers true for every player.
    return inventory.stillValid(player);
  }

  @Override
  public void clearContent() {
    // GVInventory empties all slots here without calling onItemsRemoved.
    inventory.clearContent();
  }
}
