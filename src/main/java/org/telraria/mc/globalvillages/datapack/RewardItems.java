/*
 * Process-wide holder for one currency RewardItemData; it stays null until setCurrancyInstance is
 * called, and each call replaces it.
 */
package org.telraria.mc.globalvillages.datapack;

public class RewardItems {
	private static RewardItemData CURRANCY_INSTANCE;

	public static void setCurrancyInstance(RewardItemData data) {
		CURRANCY_INSTANCE = data;
	}

	public static RewardItemData getCurrancyInstance() {
		return CURRANCY_INSTANCE;
	}
}
