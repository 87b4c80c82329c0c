/*
 * Runs one tax pass for a server level. processTax collects the level's villages and queues a
 * VillageTaxDistributionTask for each distinct village whose stored position holds a village
 * center. It then runs the queue through VillageTaxDistributer and waits on the results. For each
 * finished task, the alert messages go to the village owner and the result items go into the
 * village center; items that do not fit are buffered in the village data, and the village's file
 * is saved. The distributer's task list is shared static state, so it is cleared before
 * scheduling.
 */
package org.telraria.mc.globalvillages.helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GVMessageUtils;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;
import org.telraria.mc.globalvillages.threads.VillageTaxDistributer;
import org.telraria.mc.globalvillages.threads.VillageTaxDistributionTask;

public class GVTaxHelper {

  private GVTaxHelper() {
  }

  public static void processTax(ServerLevel level) {
    Collection<VillageData> villageDataList = VillageDataManager.getVillageDataList(level.dimension());
    if (villageDataList.isEmpty()) {
      GVLogger.debug("No village data found for: %s", level.dimension().toString());
    } else {
      VillageTaxDistributer.clearTasks();
      scheduleTaxTasks(level, villageDataList);
      processCompletedTasks(level);
    }
  }

  private static void scheduleTaxTasks(ServerLevel level, Collection<VillageData> villageDataList) {
    // Village ids already queued in this pass; a later entry with the same id is skipped.
    List<String> processed = new ArrayList<>();

    for (VillageData villageData : villageDataList) {
      if (villageData.getPos() != null && !processed.contains(villageData.getVillageId())) {
        GVLogger.info("Processing tax for: %s at (%s)", villageData.getVillageId(), villageData.getPos());
        processed.add(villageData.getVillageId());
        BlockEntity entity = level.getBlockEntity(villageData.getPos());
        // Only positions that currently hold a VillageCenterBlockEntity get a task; a village with
        // no position is already skipped by the check above.
        if (entity instanceof VillageCenterBlockEntity) {
          VillageTaxDistributer.addTask(new VillageTaxDistributionTask(villageData));
        }
      }
    }
  }

  private static void processCompletedTasks(ServerLevel level){
    try {
      // Futures are read in list order, and get() blocks until each task has finished. An
      // exception from any task exits the loop, so the tasks after it are not handled in this
      // pass.
      List<Future<VillageTaxDistributionTask>> futures = VillageTaxDistributer.runDistributions();
      for (Future<VillageTaxDistributionTask> future : futures) {
        VillageTaxDistributionTask task = future.get();
        processTaskAlertMessages(task);
        processTaskRewardItems(level, task);
      }
    } catch (InterruptedException e) {
      GVLogger.error("Error while scanning village", e);
      // Restores the interrupt flag that catching InterruptedException cleared.
      Thread.currentThread().interrupt();
    } catch (ExecutionException e) {
      GVLogger.error("Error while scanning village", e);
    }
  }

  private static void processTaskAlertMessages(VillageTaxDistributionTask task) {
    VillageData villageData = task.getVillageData();
    if (!task.getAlertMessages().isEmpty()) {
      GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(), String.format("Your village %s has the following problems: ", task.getVillageString()));
      for (String alertMessage : task.getAlertMessages()) {
        GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(), alertMessage);
      }
    }
  }

  private static void processTaskRewardItems(ServerLevel level, VillageTaxDistributionTask task) {
    VillageData villageData = task.getVillageData();
    BlockEntity entity = level.getBlockEntity(villageData.getPos());

    if (entity instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
      List<ItemStack> remainingItems = villageCenterBlockEntity.addRewardItems(task.getResultItems());

      if (!remainingItems.isEmpty()) {
        if (Config.alertPlayerStorage) {
          GVMessageUtils.sendMessageToPlayer(villageData.getOwnerId(), String.format("The storage of village %s is full.", task.getVillageString()));
        }
        // Leftovers are grouped into RewardItemData entries, and each entry's quantity is added to
        // the village's buffer.
        Collection<RewardItemData> items = RewardItemData.fromItemStacks(remainingItems);
        for (RewardItemData rewardItem : items) {
          villageData.addItemsToBuffer(rewardItem, rewardItem.getQuantity());
        }
      }
    }

    // The village file is saved even when no village center is found at the position.
    GlobalVillageSaveHandler.saveFile(level.dimension(), villageData);
  }

}
