/*
 * Per-profession entity yield settings: a map from entity id to its ItemYieldData, plus per-level
 * yield factors through IYieldData. The private getters take the place of Lombok's and recreate
 * any map that was set to null. This means isAllowed, getYieldData and the factor methods never
 * dereference null.
 */
package org.telraria.mc.globalvillages.datapack;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ProfessionEntityYieldData implements IYieldData {
	private Map<String,ItemYieldData> allowedEntities;
	private Map<String,Integer> yieldFactors;

	public ProfessionEntityYieldData() {
		allowedEntities = new HashMap<>();
		yieldFactors = new HashMap<>();
	}

	private Map<String,ItemYieldData> getAllowedEntities() {
		if(allowedEntities == null) allowedEntities = new HashMap<>();
		return allowedEntities;
	}

	private Map<String,Integer> getYieldFactors() {
		if(yieldFactors == null) yieldFactors = new HashMap<>();
		return yieldFactors;
	}

	/**
	 * An entity counts as allowed when it is a key, even if its value is null; getYieldData then
	 * returns null, the same as for an unknown id.
	 */
	public boolean isAllowed(String entityId) {
		return getAllowedEntities().keySet().contains(entityId);
	}

	public ItemYieldData getYieldData(String entityId) {
		return getAllowedEntities().get(entityId);
	}

	/**
	 * Add custom villager's level yield amount modifier
	 *
	 * @param level - Villager level
	 * @param yieldAmount - The custom modifier
	 */
	@Override
	public void addYieldFactor(String level, int yieldAmount) {
		getYieldFactors().put(level, yieldAmount);
	}

	@Override
	public Integer getLevelYield(String level) {
		return getYieldFactors().get(level);
	}

	@Override
	public int getLevelYield(String level, int defaultYield) {
		// getOrDefault returns a stored factor of 0 as 0; defaultYield is used only when the level
		// is absent.
		return getYieldFactors().getOrDefault(level, defaultYield);
	}
}
