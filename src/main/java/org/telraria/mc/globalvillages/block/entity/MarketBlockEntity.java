/*
 * Block entity base for market blocks: it stores the id of its village center, saves and loads it
 * under the village id field, and as a menu provider names the menu by a translation key and opens
 * a TradeConfigContainer.
 */
package org.telraria.mc.globalvillages.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.telraria.mc.globalvillages.GlobalConstants;
import org.telraria.mc.globalvillages.client.gui.containers.TradeConfigContainer;

/**
 * Base of the market block entities. It remembers the village it was placed in, and using the
 * block opens the trade node config menu.
 */
public abstract class MarketBlockEntity extends BlockEntity implements MenuProvider {
  /**
   * Null until set or loaded; a null id is left out of the save.
   */
  private String villageCenterId;

  protected MarketBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
    super(type, pos, state);
  }

  public String getVillageCenterId() {
    return villageCenterId;
  }

  public void setVillageCenterId(String villageCenterId) {
    this.villageCenterId = villageCenterId;
    // Marks the entity dirty so the new id is written on the next save.
    setChanged();
  }

  @Override
  protected void loadAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
    super.loadAdditional(nbt, registries);
    // A save without the key keeps the id as it is, which is null for a new entity.
    if (nbt.contains(GlobalConstants.FIELD_VILLAGE_ID)) {
      villageCenterId = nbt.getString(GlobalConstants.FIELD_VILLAGE_ID);
    }
  }

  @Override
  protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
    super.saveAdditional(nbt, registries);
    if (villageCenterId != null) {
      nbt.putString(GlobalConstants.FIELD_VILLAGE_ID, villageCenterId);
    }
  }

  @Override
  public Component getDisplayName() {
    return Component.translatable("container.globalvillages.market_block");
  }

  @Nullable
  @Override
  public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
    // The menu gets only the window id and the player's inventory, nothing of this block entity.
    return new TradeConfigContainer(id, playerInventory);
  }
}
