/*
 * Extends the reward item data with a sell price and a buy price. Lombok generates the accessors,
 * equals/hashCode, toString and the constructors.
 */
package org.telraria.mc.globalvillages.savedata;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.telraria.mc.globalvillages.datapack.RewardItemData;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class TradeConfigItem extends RewardItemData {
    private int sellPrice;

    private int buyPrice;

}
