/*
 * Rewrites a villager's trade offers to use the configured village currency and an optional
 * maximum use count. shouldModifyTrades compares marker values in the villager's persistent data
 * with the villager's current level and profession and with the config. When any marker is missing
 * or differs, modifyVillagerTrades rebuilds the affected offers into a copy of the list and
 * installs it. It then writes fresh markers, so the next call finds no changes.
 */
package org.telraria.mc.globalvillages.helpers;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GlobalConstants;

public class GVTradesHelper implements GlobalConstants {

  public static void modifyVillagerTrades(Villager villager) {
    if (GVTradesHelper.shouldModifyTrades(villager)) {
      GVLogger.debug("Villager %s has changed and will be updated", villager.getStringUUID());
      MerchantOffers trades = villager.getOffers();
      MerchantOffers newOffers = trades.copy();

      for (int i = 0; i < trades.size(); ++i) {
        MerchantOffer offer = trades.get(i);
        // Get the item stacks A and B
        ItemCost costItemA = offer.getItemCostA();
        Optional<ItemCost> costItemB = offer.getItemCostB();
        ItemStack result = offer.getResult();
        int maxUses = offer.getMaxUses();
        // A tradeMaxUses of 0 or less keeps each offer's own maximum. A positive value, such as
        // 12, replaces the maximum on every rebuilt offer.
        if (Config.tradeMaxUses > 0) {
          maxUses = Config.tradeMaxUses;
        }
        // Check if itemStackA or itemStackB is a specific type
        // and replace it with a modified ItemStack
        if (costItemA.itemStack().is(Config.oldCurrency)) {
          ItemCost currency = new ItemCost(Config.villageCurrency, costItemA.count());
          newOffers.set(i, duplicate(offer, currency, costItemB, result, maxUses));
        } else if (costItemB.isPresent() && costItemB.get().itemStack().is(Config.oldCurrency)) {
          ItemCost currency = new ItemCost(Config.villageCurrency, costItemB.get().count());
          newOffers.set(i, duplicate(offer, costItemA, Optional.of(currency), result, maxUses));
        } else if (result.is(Config.oldCurrency)) {
          ItemStack currency = new ItemStack(Config.villageCurrency, result.getCount());
          newOffers.set(i, duplicate(offer, costItemA, costItemB, currency, maxUses));
        } else if (Config.tradeMaxUses > 0 && offer.getMaxUses() != Config.tradeMaxUses) {
          newOffers.set(i, duplicate(offer, costItemA, costItemB, result, maxUses));
        }
      }

      villager.setOffers(newOffers);

      // shouldModifyTrades reads these markers on the next call; the currency is stored by its
      // description id.
      CompoundTag nbt = villager.getPersistentData();
      nbt.putInt(FIELD_UPDATED_LEVEL, villager.getVillagerData().getLevel());
      nbt.putInt(FIELD_UPDATED_TRADE_MAX_USES, Config.tradeMaxUses);
      nbt.putString(FIELD_UPDATED_PROFESSION, villager.getVillagerData().getProfession().name());
      nbt.putString(FIELD_UPDATED_CURRENCY, Config.villageCurrency.getDescriptionId());

    } else {
      GVLogger.debug("Villager %s has no changes", villager.getStringUUID());
    }
  }

  private static boolean shouldModifyTrades(Villager villager) {
    // With forceUpdateCurrency set, the trades are rebuilt on every call. Otherwise a missing
    // village id or marker returns true. So does a stored currency, level or profession that
    // differs from the current value, or, with a positive tradeMaxUses, a stored use count that
    // differs.
    if (Config.forceUpdateCurrency) {
      return true;
    } else {
      CompoundTag nbt = villager.getPersistentData();

      if (!nbt.contains(FIELD_VILLAGE_ID)) {
        return true;
      } else if (!nbt.contains(FIELD_UPDATED_LEVEL)) {
        return true;
      } else if (Config.tradeMaxUses > 0 && !nbt.contains(FIELD_UPDATED_TRADE_MAX_USES)) {
        return true;
      } else if (!nbt.contains(FIELD_UPDATED_PROFESSION)) {
        return true;
      } else if (!nbt.contains(FIELD_UPDATED_CURRENCY)) {
        return true;
      } else {
        String currencyItem = nbt.getString(FIELD_UPDATED_CURRENCY);
        if (!currencyItem.equals(Config.villageCurrency.getDescriptionId())) {
          return true;
        } else if (nbt.getInt(FIELD_UPDATED_LEVEL) != villager.getVillagerData().getLevel()) {
          return true;
        } else if (!nbt.getString(FIELD_UPDATED_PROFESSION).equals(villager.getVillagerData().getProfession().name())) {
          return true;
        } else if (Config.tradeMaxUses > 0 && nbt.getInt(FIELD_UPDATED_TRADE_MAX_USES) != Config.tradeMaxUses) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Builds a new offer from the given costs, result and maximum, starting at 0 uses, and keeps the
   * original offer's xp, price multiplier and demand.
   */
  public static MerchantOffer duplicate(MerchantOffer offer, ItemCost costItemA, Optional<ItemCost> costItemB, ItemStack result, int maxUses) {
    return new MerchantOffer(costItemA, costItemB, result, 0, maxUses,
      offer.getXp(), offer.getPriceMultiplier(), offer.getDemand());
  }

}
