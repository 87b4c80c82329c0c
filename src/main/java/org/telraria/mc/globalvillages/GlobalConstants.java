/*
 * Shared constants: ticks per second, the vanilla no-profession id, field name strings for
 * villager and village data, GUI text colours and the item slot size.
 */
package org.telraria.mc.globalvillages;

public interface GlobalConstants {

	/**
	 * Game ticks per second; an interval of 30 seconds is 600 ticks.
	 */
	public static final int SECOND=20;
	
	public static final String PROFESSION_NONE = "minecraft:none";
	
	public static final String FIELD_UPDATED_LEVEL = "villagerUpdatedLevel";
	public static final String FIELD_UPDATED_TRADE_MAX_USES = "villagerUpdatedTradeMaxUses";
	public static final String FIELD_UPDATED_PROFESSION = "villagerUpdatedProfession";
	public static final String FIELD_UPDATED_CURRENCY = "villagerUpdatedCurrency";
	public static final String FIELD_NAME = "custom_name";
	public static final String FIELD_VILLAGE_ID = "villageCenterId";
	public static final String FIELD_NEAR_BY_CHESTS = "villageAdditionalStorage";
	public static final String FIELD_OWNER_ID = "ownerId";
	
	public static final int HEADING_1_COLOR = 0xFFFFFF; // 16777215
	public static final int HEADING_2_COLOR = 0x999999; // 10066329
	/**
	 * Unlike the heading colours, this value carries an FF alpha byte, so it is fully opaque.
	 */
	public static final int TEXT_COLOR = 0xFF3C3C3C; // -12829636

	public static final int ITEM_SLOT_SIZE = 18;
}
