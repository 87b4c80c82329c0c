/*
 * Gathers a profession's tax data: level-keyed ProfessionLevelTaxData plus optional farm and
 * entity yield settings. Each part is created empty by its getter on first access. So the has…
 * checks report configured data only if they are called before any getter runs, and report true
 * afterwards.
 */
package org.telraria.mc.globalvillages.datapack;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ProfessionTaxData {

	private Map<String,ProfessionLevelTaxData> professionTax;
	private ProfessionFarmYieldData farmYieldData;
	private ProfessionEntityYieldData entityYieldData;

	/**
	 * Resets only the level tax map; the farm and entity yield data are kept.
	 */
	public void clear() {
		professionTax = new HashMap<>();
	}

	public void addData(String level, ProfessionLevelTaxData data) {
		getProfessionTax().put(level, data);
	}

	public ProfessionLevelTaxData getProfession(String level) {
		return getProfessionTax().get(level);
	}

	public Map<String,ProfessionLevelTaxData> getProfessionTax() {
		if(professionTax == null) professionTax = new HashMap<>();
		return professionTax;
	}

	/**
	 * HashMap.values() is a live view, so later addData or clear calls change what a held
	 * collection shows.
	 */
	public Collection<ProfessionLevelTaxData> getDataList() {
		return getProfessionTax().values();
	}

	/**
	 * This overload, picked by its int argument, writes a farm yield factor, not a level tax
	 * entry.
	 */
	public void addData(String level, int yieldAmount) {
		getFarmYieldData().addYieldFactor(level,yieldAmount);
	}

	public int getLevelYield(String level) {
		// Reading through getFarmYieldData creates empty farm data if none existed, which makes
		// hasFarmYieldData true from then on.
		return getFarmYieldData().getLevelYield(level);
	}

	public ProfessionFarmYieldData getFarmYieldData() {
		if(farmYieldData == null) farmYieldData = new ProfessionFarmYieldData();
		return farmYieldData;
	}

	public boolean hasFarmYieldData() {
		return farmYieldData != null;
	}

	public ProfessionEntityYieldData getEntityYieldData() {
		if(entityYieldData == null) entityYieldData = new ProfessionEntityYieldData();
		return entityYieldData;
	}

	public boolean hasEntityYieldData() {
		return entityYieldData != null;
	}
}
