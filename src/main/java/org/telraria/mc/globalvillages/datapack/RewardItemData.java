/*
 * Describes a reward or tax item by registry id, optional JSON tag and quantity, and converts
 * between that and Minecraft ItemStacks. toItemStack looks the id up through the registry helper
 * and turns the JSON tag into a CompoundTag attached as custom data. It then splits the amount
 * into stacks. The static fromItemStack methods go the other way, keeping only id and count, and
 * fromItemStacks merges stacks by id.
 */
package org.telraria.mc.globalvillages.datapack;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.helpers.GVCompoundTagHelper;
import org.telraria.mc.globalvillages.helpers.GVForgeRegistryHelper;
import org.telraria.mc.globalvillages.helpers.GVIdHelper;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RewardItemData {
	private String item;
	private JsonObject tag;
	private int quantity;

	public RewardItemData cloneEmptyQuantity() {
		// The copy shares the same tag object rather than a deep copy, with quantity set to 0.
		return new RewardItemData(item,tag,0);
	}

	public List<ItemStack> toItemStack() throws GVGeneralException {
		return toItemStack(quantity);
	}

	/**
	 * Throws GVGeneralException when the registry does not contain the item; an amount of zero or
	 * less returns an empty list.
	 */
	public List<ItemStack> toItemStack(int ajustedAmount) throws GVGeneralException {
		ItemStack rewardItem;
		if(GVForgeRegistryHelper.containsItem(item)) {
			Item forgeItem = GVForgeRegistryHelper.getItem(item);

			CompoundTag itemTag = null;
			if(tag != null && !tag.isJsonNull()) {
				itemTag = GVCompoundTagHelper.convertJsonObjectToCompoundTag(tag);
			}

			// Split the amount into stacks no larger than the item's max stack size
			int count = ajustedAmount;
			List<ItemStack> rewardItems = new ArrayList<>();
			// Example with amount 150 and a max stack size of 64: first stack 64 (86 left), second
			// 64 (22 left), third 22, giving three stacks.
			while(count > 0) {
				rewardItem = new ItemStack(forgeItem);
				int maxStackSize = forgeItem.getMaxStackSize(rewardItem);
				if(count > maxStackSize) {
					rewardItem.setCount(maxStackSize);
					count -= maxStackSize;
				} else {
					rewardItem.setCount(count);
					count = 0;
				}
				if(itemTag != null) {
					// Each stack gets its own CustomData built from the one converted tag.
					rewardItem.set(DataComponents.CUSTOM_DATA, CustomData.of(itemTag));
				}

				rewardItems.add(rewardItem);
			}
			return rewardItems;
		} else {
			throw new GVGeneralException("Invalid item configured for tax: "+ item);
		}
	}

	/**
	 * With a tag the key joins the id, the JsonObject hashCode and the quantity with underscores,
	 * so quantity changes the key. Without a tag it is the bare id, whatever the quantity.
	 */
	public String getHash() {
		if(tag != null) {
			return String.format("%s_%d_%d",
					item,
					tag.hashCode(),
					quantity);
		}
		return item;
	}

	public static RewardItemData fromItemStack(ItemStack stack) {
		return fromItemStack(GVIdHelper.itemId(stack), stack);
	}

	/**
	 * Only id and count are copied; the stack's components are not turned into a tag, so tag stays
	 * null and getHash gives the bare id.
	 */
	public static RewardItemData fromItemStack(String itemId, ItemStack stack) {
		RewardItemData result = new RewardItemData();

		result.setItem(itemId);
		result.setQuantity(stack.getCount());
		return result;
	}

	/**
	 * Merges by item id alone, so stacks of 10 and 5 with the same id give one entry of 15 even if
	 * their components differ. Empty stacks are skipped, and the result follows HashMap order
	 * rather than input order.
	 */
	public static Collection<RewardItemData> fromItemStacks(List<ItemStack> stacks) {
		Map<String, RewardItemData> result = new HashMap<>();

		for(ItemStack stack : stacks) {
			if(!stack.isEmpty()) {
				String itemId = GVIdHelper.itemId(stack);
				RewardItemData rewardItem = result.get(itemId);

				if (rewardItem == null) {
					rewardItem = fromItemStack(itemId, stack);
				} else {
					rewardItem.setQuantity(rewardItem.getQuantity() + stack.getCount());
				}
				result.put(itemId, rewardItem);
			}
		}
		return result.values();
	}
}
