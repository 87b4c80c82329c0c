package org.telraria.mc.globalvillages.event;

import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;

/**
 * This class will scan for blocks and entities within a predefined area
 */
public class VillagePlacedRunnable implements Runnable {
    private VillageCenterBlockEntity villageCenterBlockEntity;

    public VillagePlacedRunnable(VillageCenterBlockEntity villageCenterBlockEntity) {
        this.villageCenterBlockEntity = villageCenterBlockEntity;
    }

    @Override
    public void run() {
        // Entities are scanned before blocks on every run.
        villageCenterBlockEntity.scanVillageEntities();
        villageCenterBlockEntity.scanVillageBlocks();
    }
}
