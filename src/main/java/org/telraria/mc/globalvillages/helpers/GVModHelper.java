/*
 * Detects blocks and block entities from optional mods. Each check first asks ActiveMods whether
 * the mod is active. Only then does it load the mod's class by name through reflection and test
 * the object against it, so none of these mods' classes are referenced directly.
 */
package org.telraria.mc.globalvillages.helpers;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.ModList;

import org.telraria.mc.globalvillages.ActiveMods;
import org.telraria.mc.globalvillages.GVLogger;

public class GVModHelper {

  private static final String SOURCE_BERRY_BUSH_BLOCK_CLASS = "com.hollingsworth.arsnouveau.common.block.SourceBerryBush";
  private static final String WAYSTONE_BLOCK_CLASS = "net.blay09.mods.waystones.block.WaystoneBlock";
  private static final String WAYSTONE_BLOCK_ENTITY_CLASS = "net.blay09.mods.waystones.block.entity.WaystoneBlockEntity";
  private static final String VINERY_GRAPE_BUSH_BLOCK_CLASS = "net.satisfy.vinery.block.grape.GrapeBush";
  private static final String VINERY_GRAPE_VINE_BLOCK_CLASS = "net.satisfy.vinery.block.grape.GrapeVineBlock";


  /**
   * Asks the NeoForge mod list whether a mod with this id is loaded.
   */
  public static boolean isModPresent(String modId) {
    return ModList.get().isLoaded(modId);
  }

  public static boolean isVineryGrapeBushBlock(Block block) {
    if (!ActiveMods.VINERY.isActive()) {
      return false;
    }

    // Either of the two grape classes counts as a match.
    return GVModHelper.isClass(block, VINERY_GRAPE_BUSH_BLOCK_CLASS) ||
        GVModHelper.isClass(block, VINERY_GRAPE_VINE_BLOCK_CLASS);
  }

  public static boolean isSourceBerryBushBlock(Block block) {
    if (!ActiveMods.ARS_NOUVEAU.isActive()) {
      return false;
    }

    return GVModHelper.isClass(block, SOURCE_BERRY_BUSH_BLOCK_CLASS);
  }

  public static boolean isWaystoneBlock(Block block) {
    if (!ActiveMods.WAYSTONES.isActive()) {
      return false;
    }
    return GVModHelper.isClass(block, WAYSTONE_BLOCK_CLASS);
  }

  public static boolean isWaystoneBlockEntity(BlockEntity blockEntity) {
    if (!ActiveMods.WAYSTONES.isActive()) {
      return false;
    }

    return GVModHelper.isClass(blockEntity, WAYSTONE_BLOCK_ENTITY_CLASS);
  }

  /**
   * A class that cannot be loaded is logged and reported as no match. A null obj also gives false,
   * since Class.isInstance returns false for null.
   */
  private static boolean isClass(Object obj, String className) {
    try {
      Class<?> clazz = Class.forName(className);
      return clazz.isInstance(obj);
    } catch (ClassNotFoundException e) {
      GVLogger.info("Class %s not found", className);
    }
    return false;
  }
}
