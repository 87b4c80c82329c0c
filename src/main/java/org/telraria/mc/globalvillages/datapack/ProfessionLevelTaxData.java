/*
 * Lombok data holder for the tax owed at one profession level: a currency amount and a list of tax
 * items.
 */
package org.telraria.mc.globalvillages.datapack;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfessionLevelTaxData {
	private int currency;
	private List<RewardItemData> taxItems;
}
