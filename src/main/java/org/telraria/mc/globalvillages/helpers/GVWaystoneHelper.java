/*
 * Reads the name of a Waystones block near a position from its block entity's update tag.
 */
package org.telraria.mc.globalvillages.helpers;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GVWaystoneHelper {

  /**
   * Checks pos, then the block above, then the block below, and returns the first name found.
   * Returns null if none of the three holds a waystone entity whose tag has a Waystone compound.
   */
  public static String getWaystoneName(ServerLevel level, BlockPos pos) {
    String waystoneName = getWaystoneNameAt(level, pos);
    if (waystoneName != null) {
      return waystoneName;
    }

    // Also look at the blocks directly above and below
    waystoneName = getWaystoneNameAt(level, pos.offset(0, 1, 0));
    if (waystoneName != null) {
      return waystoneName;
    }

    waystoneName = getWaystoneNameAt(level, pos.offset(0, -1, 0));
    if (waystoneName != null) {
      return waystoneName;
    }

    return null;
  }

  private static String getWaystoneNameAt(ServerLevel level, BlockPos pos) {
    BlockEntity waystoneEntity = level.getBlockEntity(pos);
    if (GVModHelper.isWaystoneBlockEntity(waystoneEntity)) {
      return checkTag(waystoneEntity.getUpdateTag(null));
    }
    return null;
  }

  /**
   * The name is read from the Name string inside the Waystone compound. A missing Waystone entry,
   * or one that is not a compound, gives null.
   */
  private static String checkTag(CompoundTag tag) {
    Tag waystoneTag = tag.get("Waystone");
    if (waystoneTag != null && waystoneTag instanceof CompoundTag waystoneCompoundTag) {
      return waystoneCompoundTag.getString("Name");
    }
    return null;
  }
}
