/*
 * Block entity for a village center that holds a 54-slot inventory, an owner, a random village id
 * and a list of nearby container positions, all persisted through NBT. The static tick method
 * drives two periodic server-side scans: an entity scan that runs directly, recording villagers,
 * other entities and containers within five blocks, and a block scan handed to VillageScanner
 * whose result comes back through onScanComplete. Reward items go into the remembered nearby
 * containers first and then into this inventory. When items leave the inventory, rewards buffered
 * in the village data are retried. Two flags keep a scan of each kind from starting while one is
 * still running.
 */
package org.telraria.mc.globalvillages.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GVUtils;
import org.telraria.mc.globalvillages.GlobalConstants;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.helpers.GVBiomeHelper;
import org.telraria.mc.globalvillages.helpers.GVChunkHelper;
import org.telraria.mc.globalvillages.helpers.GVIdHelper;
import org.telraria.mc.globalvillages.helpers.GVInventoryHelper;
import org.telraria.mc.globalvillages.helpers.GVItemStackCounter;
import org.telraria.mc.globalvillages.helpers.GVTranslationHelper;
import org.telraria.mc.globalvillages.helpers.GVWaystoneHelper;
import org.telraria.mc.globalvillages.registries.GVBlockEntities;
import org.telraria.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.threads.VillageScanTask;
import org.telraria.mc.globalvillages.threads.VillageScanner;

public class VillageCenterBlockEntity extends GVBlockEntityWithInventory {
  /**
   * Both delays are the configured interval multiplied by GlobalConstants.SECOND; tick compares
   * them against game time with a modulus, so a scan starts on each tick whose game time is a
   * multiple of the delay.
   */
  private static final int VILLAGE_SCAN_DELAY =Config.villageScanInterval * GlobalConstants.SECOND;
  private static final int VILLAGE_ENTITY_SCAN_DELAY =Config.villageEntityScanInterval * GlobalConstants.SECOND;
  private UUID owner;
  private UUID villageCenterId;
  /**
   * Filled by scanNearByChests or restored from NBT; stays null until one of them runs, and is
   * read in stored order when placing rewards and counting storage.
   */
  private List<BlockPos> nearByChests;
  /**
   * Built lazily by getDefaultData and reused afterwards.
   */
  private VillageData defaultData;
  private boolean isScanningBlocks = false;
  private boolean isScanningEntities = false;

  public VillageCenterBlockEntity(BlockPos pos, BlockState state) {
    // 54 slots fits the six-row chest menu opened in createMenu (6 x 9 = 54). The random id is
    // kept only until loadAdditional finds a saved one.
    super(GVBlockEntities.VILLAGE_CENTER.get(), pos, state, 54);
    villageCenterId = UUID.randomUUID();
  }

  @Override
  public void loadAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
    super.loadAdditional(nbt, registries);
    if (nbt.hasUUID(GlobalConstants.FIELD_OWNER_ID)) {
      owner = nbt.getUUID(GlobalConstants.FIELD_OWNER_ID);
    }
    if (nbt.hasUUID(GlobalConstants.FIELD_VILLAGE_ID)) {
      villageCenterId = nbt.getUUID(GlobalConstants.FIELD_VILLAGE_ID);
    }
    // If the tag holds no chest list, nearByChests keeps whatever value it already had.
    loadAdditionalStorage(nbt);
  }

  @Override
  protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
    super.saveAdditional(nbt, registries);
    if (owner != null) {
      nbt.putUUID(GlobalConstants.FIELD_OWNER_ID, owner);
    }
    if (villageCenterId != null) {
      nbt.putUUID(GlobalConstants.FIELD_VILLAGE_ID, villageCenterId);
    }
    saveAdditionalStorage(nbt);
  }

  private void loadAdditionalStorage(CompoundTag nbt) {
    if (nbt.contains(GlobalConstants.FIELD_NEAR_BY_CHESTS)) {
      long[] nearByChestsSave = nbt.getLongArray(GlobalConstants.FIELD_NEAR_BY_CHESTS);
      nearByChests = new ArrayList<>();
      for (long longPos : nearByChestsSave) {
        nearByChests.add(BlockPos.of(longPos));
      }
    }
  }

  private void saveAdditionalStorage(CompoundTag nbt) {
    // An empty list is not written, so after a reload the field stays null; every reader treats
    // null and empty the same way.
    if (nearByChests != null && !nearByChests.isEmpty()) {
      List<Long> nearByChestsSave = new ArrayList<>();
      for (BlockPos pos : nearByChests) {
        nearByChestsSave.add(pos.asLong());
      }
      nbt.putLongArray(GlobalConstants.FIELD_NEAR_BY_CHESTS, nearByChestsSave);
    }
  }

  /**
   * Each stack goes through addRewardItem and only the non-empty leftovers are collected, so an
   * empty result means everything was placed.
   */
  public List<ItemStack> addRewardItems(List<ItemStack> itemStacks) {
    List<ItemStack> remaining = new ArrayList<>();
    itemStacks.forEach((item) -> {
      ItemStack remainingItem = addRewardItem(item);
      if (!remainingItem.isEmpty()) {
        remaining.add(remainingItem);
      }
    });

    return remaining;
  }

  /**
   * Chests are tried in list order and the leftover of one is passed to the next. For example, a
   * stack of 64 with 40 free in the first chest and 30 in the second returns empty after the
   * second. Positions that no longer hold a Container are skipped, and whatever is left goes to
   * this inventory, whose addItem returns the part that did not fit.
   */
  public ItemStack addRewardItem(ItemStack item) {
    ItemStack remaining = item;
    if (nearByChests != null && !nearByChests.isEmpty()) {
      for (BlockPos pos : nearByChests) {
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity instanceof Container c) {
          remaining = GVInventoryHelper.addItemToContainer(c, remaining);
          if (remaining.isEmpty()) {
            return remaining;
          }
        }
      }
    }

    return inventory.addItem(remaining);
  }

  public String getStringId() {
    return villageCenterId.toString();
  }

  public int distanctToVillage(BlockPos pos) {
    return GVUtils.distance(this.getBlockPos(), pos);
  }

  public boolean isInVillage(BlockPos pos) {
    // The comparison is strict: with villageSize 64 and villageBufferSize 16, distance 79 is
    // inside and 80 is outside.
    return distanctToVillage(pos) < Config.villageSize + Config.villageBufferSize;
  }

  public boolean isScanning() {
    return isScanningBlocks || isScanningEntities;
  }

  /**
   * Scan the blocks around the village center and update the village data.
   * The result is delivered to onScanComplete.
   */
  public void scanVillageBlocks() {
    // Only the server level scans. The flag is set before submission and cleared only in
    // onScanComplete, so no second block scan starts until that callback has run.
    if (this.level instanceof ServerLevel serverLevel && !isScanningBlocks) {
      isScanningBlocks = true;
      GVLogger.info("Scanning blocks of village %s owned by %s", villageCenterId, owner);
      GVLogger.debug("Submit blocks for scanning");

      VillageData villageData = VillageDataManager.getOrCreate(
        serverLevel.dimension(), this.getStringId(), this.getDefaultData());
      VillageScanner.scanVillage(serverLevel, this, villageData);
    }
  }

  /**
   * Scan entities and containers around the village center
   */
  public void scanVillageEntities() {
    if (this.level instanceof ServerLevel serverLevel && !isScanningEntities) {
      isScanningEntities = true;
      GVLogger.info("Scanning entities of village %s owned by %s", villageCenterId, owner);
      GVLogger.debug("Scanning villagers");

      // Chunks in the village radius are held loaded for the duration of both scans and released
      // afterwards.
      GVChunkHelper.keepChunksLoaded(serverLevel, this.getBlockPos(), Config.villageSize);
      VillageData villageData = scanEntities(serverLevel);
      GVLogger.debug("Scanning storage");
      scanNearByChests(serverLevel, villageData);
      GVChunkHelper.releaseChunks(serverLevel, this.worldPosition, Config.villageSize);
      GVLogger.info("Entity scan completed for village %s owned by %s", villageCenterId, owner);
      isScanningEntities = false;
    }
  }

  public VillageData getDefaultData() {
    if (defaultData == null) {
      // Requires owner to be set, since its string form is stored in the data. On a server level
      // the biome id becomes a translation key with ':' replaced by '.', e.g. "minecraft:plains"
      // gives "globalvillages.village_specialization.minecraft.plains". Because the result is
      // cached, a first call off the server leaves biome and type name unset.
      defaultData = new VillageData(this.getStringId(), this.owner.toString(), this.getBlockPos());

      if (this.level instanceof ServerLevel serverLevel) {
        defaultData.setBiome(GVBiomeHelper.getBiomeText(serverLevel, this.getBlockPos()));
        GVLogger.debug("biome: %s", defaultData.getBiome());
        String typeKey = String.format("globalvillages.village_specialization.%s", defaultData.getBiome().replace(':', '.'));
        defaultData.setTypeName(GVTranslationHelper.getTranslatedText(typeKey));
        GVLogger.debug("type name: %s", defaultData.getTypeName());
      }
    }
    return defaultData;
  }

  private VillageData scanEntities(ServerLevel serverLevel) {
    VillageData villageData = VillageDataManager.getOrCreate(serverLevel.dimension(), this.getStringId(), this.getDefaultData());
    // Counts are cleared first so each scan replaces the previous totals instead of adding to
    // them.
    villageData.clearCounts();

    List<Villager> villagers = new ArrayList<Villager>();
    // The search box is this block's bounding box grown by villageSize on every side.
    List<Entity> entities = serverLevel.getEntities(null, new AABB(this.getBlockPos()).inflate(Config.villageSize));
    for (Entity entity : entities) {
      if (entity instanceof Villager villager) {
        villagers.add(villager);
        // Each villager found is tagged with this village's id in its persistent data.
        villager.getPersistentData().putString(GlobalConstants.FIELD_VILLAGE_ID, this.getStringId());
        VillagerData data = villager.getVillagerData();
        villageData.addVillager(GVIdHelper.professionId(data.getProfession()), data.getLevel());
      } else {
        String entityId = GVIdHelper.entityId(entity);
        // Entities with no resolvable id, dropped items and players are not counted.
        if (!GVIdHelper.ID_NOT_FOUND.equals(entityId) && !"minecraft:item".equals(entityId) && !"minecraft:player".equals(entityId)) {
          villageData.addEntity(entityId);
        }
      }
    }

    return villageData;
  }

  private void scanNearByChests(ServerLevel serverLevel, VillageData villageData) {
    BlockPos start = this.getBlockPos().offset(-5, -5, -5);
    BlockPos end = this.getBlockPos().offset(5, 5, 5);
    // The list is rebuilt on every scan, over the 11 x 11 x 11 cube of positions around the
    // center.
    nearByChests = new ArrayList<>();
    BlockPos.betweenClosedStream(start, end).forEach(pos -> {
      BlockEntity entity = serverLevel.getBlockEntity(pos);
      // This block entity is excluded so rewards are never routed back into its own inventory
      // through the chest list. immutable is needed because the stream reuses one mutable
      // position.
      if (entity instanceof Container && !entity.equals(this)) {
        nearByChests.add(pos.immutable());
      }
    });

    villageData.setNumberOfContainers(nearByChests.size());
  }

  /**
   * Update the village data with the result of a block scan
   */
  public void onScanComplete(VillageScanTask task) {
    if (this.level instanceof ServerLevel serverLevel) {
      GVLogger.info("Block scan completed for village %s owned by %s", villageCenterId, owner);
      VillageData villageData = task.getVillageData();
      // A found waystone with a name renames both the block and the village data; a found waystone
      // with no name changes nothing. With no waystone, an existing custom name is cleared in both
      // places.
      if (task.getWaystoneBlock() != null) {
        String name = GVWaystoneHelper.getWaystoneName(serverLevel, task.getWaystoneBlock());
        if (name != null) {
          this.setCustomName(name);
          villageData.setName(name);
        }
      } else if (!this.getCustomName().getString().isEmpty()) {
        this.setCustomName("");
        villageData.setName("");
      }

      // A failed update is only logged; the scanning flag is still cleared below so later scans
      // can run.
      try {
        VillageDataManager.updateVillageData(level.dimension(), villageData);
      } catch (Exception e) {
        GVLogger.error("Failed to update data: " + e.getLocalizedMessage());
      }
      isScanningBlocks = false;
    }
  }

  public GVItemStackCounter getStorageCount() {
    GVItemStackCounter result = new GVItemStackCounter();
    // Counts every slot of this inventory and of each remembered container that still exists,
    // empty stacks included.
    this.inventory.items.forEach(item -> result.add(item));
    if (nearByChests != null && !nearByChests.isEmpty()) {
      this.nearByChests.forEach(chestPos -> {
        BlockEntity chestEntity = this.level.getBlockEntity(chestPos);
        if (chestEntity != null && chestEntity instanceof Container chest) {
          for (int i = 0; i < chest.getContainerSize(); i++) {
            result.add(chest.getItem(i));
          }
        }
      });
    }

    return result;
  }

  @Override
  public Component getDisplayName() {
    return Component.translatable("container.globalvillages.village_center");
  }

  @Nullable
  public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
    // Only the owner gets a menu; anyone else gets null.
    if (player.getUUID().equals(owner)) {
      return ChestMenu.sixRows(id, playerInventory, this);
    }
    return null;
  }

  public void setOwner(Player player) {
    this.owner = player.getUUID();
  }

  public boolean isOwner(Player player) {
    // Expects owner to have been set before the call.
    return this.owner.equals(player.getUUID());
  }

  public UUID getVillageId() {
    return this.villageCenterId;
  }

  public static void tick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
    // Both scans can start on the same tick; the entity scan runs first. The cast assumes the
    // ticker is only registered for this block entity type.
    if (!level.isClientSide && level.getGameTime() % VILLAGE_ENTITY_SCAN_DELAY == 0) {
      ((VillageCenterBlockEntity) blockEntity).scanVillageEntities();
    }
    if (!level.isClientSide && level.getGameTime() % VILLAGE_SCAN_DELAY == 0) {
      ((VillageCenterBlockEntity) blockEntity).scanVillageBlocks();
    }
  }

  @Override
  public void onItemsAdded() {

  }

  @Override
  public void onItemsRemoved() {
    // Removal frees space, so buffered rewards are retried here and the updated buffer is written
    // to file.
    if (this.level instanceof ServerLevel serverLevel) {
      VillageData villageData = VillageDataManager.get(serverLevel.dimension(), this.getStringId());
      if (villageData != null && villageData.hasBufferedItems()) {
        List<String> itemsToRemove = checkItemBuffer(villageData);
        for (String key : itemsToRemove) {
          villageData.removeItemFromBuffer(key);
        }
        GlobalVillageSaveHandler.saveFile(serverLevel.dimension(), villageData);
      }
    }
  }

  /**
   * Keys of fully placed entries are collected and removed by the caller after iteration. On the
   * first partial placement the leftover total is written back and the loop stops: for example,
   * 100 buffered with 70 placed records 30. An entry that throws GVGeneralException is logged,
   * kept, and the loop moves on.
   */
  private List<String> checkItemBuffer(VillageData villageData) {
    List<String> itemsToRemove = new ArrayList<>();
    for (Map.Entry<String, RewardItemData> entry : villageData.getItemBuffer().entrySet())
    {
      RewardItemData bufferedItem = entry.getValue();
      try {
        List<ItemStack> remaining = this.addRewardItems(bufferedItem.toItemStack());
        if (remaining.isEmpty()) {
          itemsToRemove.add(entry.getKey());
        } else {
          int totalRemaining = 0;
          for (ItemStack stack : remaining) {
            totalRemaining += stack.getCount();
          }
          villageData.updateItemsToBuffer(entry.getKey(), totalRemaining);
          break;
        }
      } catch (GVGeneralException e) {
        GVLogger.error(e.getLocalizedMessage());
      }
    }
    return itemsToRemove;
  }

  public UUID getOwner() {
    return owner;
  }
}
