/*
 * Lombok data holder that pairs a required level and a random-item flag with reward items.
 */
package org.telraria.mc.globalvillages.datapack;

import java.util.List;

import lombok.Data;

@Data
public class ItemYieldData {
	private int requiredLevel;
	private boolean randomItem;
	private List<RewardItemData> itemYield;
}
