/*
 * Tracks whether a fixed set of optional mod namespaces is loaded, caching one flag per constant.
 * updateActiveMods fills every flag through GVModHelper, and until it runs each flag stays false.
 * The static isActive answers any namespace: vanilla first, then the cache, then a live helper
 * lookup for unlisted names.
 */
package org.telraria.mc.globalvillages;

import net.neoforged.fml.ModList;

import org.telraria.mc.globalvillages.helpers.GVModHelper;

public enum ActiveMods {

	ARS_NOUVEAU("ars_nouveau"), 
	BIOMES_O_PLENTY("biomesoplenty"),
	PRODUCTIVE_BEES("productivebees"),
	REDSTONE_VILLAGER("redstonevillager"),
	VINERY("vinery"),
	THERMAL("thermal"),
	WAYSTONES("waystones");
	
	private final String namespace;
	/**
	 * Written only by updateActiveMods, so it reads false before that call.
	 */
	private boolean active;

	private ActiveMods(String namespace) {
		this.namespace = namespace;
	}

	private void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public String getNamespace() {
		return namespace;
	}

	/**
	 * Unlisted namespaces skip the cache and ask GVModHelper on every call.
	 */
	public static boolean isActive(String namespace) {
		if ("minecraft".equals(namespace)) {
			return true;
		}
		
		for (ActiveMods enumValue : values()) {
			if (enumValue.namespace.equals(namespace)) {
				return enumValue.isActive();
			}
		}
		
		return GVModHelper.isModPresent(namespace);
	}
	
	public static void updateActiveMods() {
		ModList.get().getMods().forEach((modInfo) -> {
			GVLogger.debug("Active mods: %s", modInfo.getDisplayName());
			GVLogger.debug("Mod namespace: %s", modInfo.getNamespace());
		});
		for (ActiveMods enumValue : values()) {
			enumValue.setActive(GVModHelper.isModPresent(enumValue.namespace));
			GVLogger.debug("%s active=%b", enumValue, enumValue.isActive());
		}
	}
}
