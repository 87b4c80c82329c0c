/*
 * Yield calculator whose sources are the entity counts set through entityCount; the profession's
 * yield data decides which entities count and what items each one gives.
 */
package org.telraria.mc.globalvillages.calculators;

import java.util.Map;

import lombok.Setter;

import org.telraria.mc.globalvillages.datapack.ItemYieldData;
import org.telraria.mc.globalvillages.datapack.ProfessionEntityYieldData;
import org.telraria.mc.globalvillages.savedata.EntityCountData;

/**
 * Yield of the entities living in a village; the yield items come from the profession's data.
 */
public class EntityDistributionCalculator extends ADistributionCalculator<ProfessionEntityYieldData> {
    @Setter
    private EntityCountData entityCount;

    @Override
    protected Map<String, Integer> getSources() {
        // entityCount must be set before calculatePotentialYield reads the sources.
        return entityCount;
    }

    @Override
    protected boolean isAllowed(String entityId) {
        return yeldData.isAllowed(entityId);
    }

    @Override
    protected ItemYieldData getItemYieldData(String entityId) {
        return yeldData.getYieldData(entityId);
    }
}
