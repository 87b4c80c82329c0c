/*
 * Docks block: a market block whose one-per-village check and village-data update both use the
 * docks entry of VillageData, and whose block entity is a DocksBlockEntity.
 */
package org.telraria.mc.globalvillages.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.block.entity.DocksBlockEntity;
import org.telraria.mc.globalvillages.savedata.VillageData;

/**
 * The docks of a village. A village holds at most one.
 */
public class DocksBlock extends MarketBlock {

    public DocksBlock() {
        // strength sets both hardness and blast resistance to 0.5.
        super(BlockBehaviour.Properties.of().strength(0.5F));
    }

    @Override
    protected void placementAllowedInVillage(VillageData villageData) throws GVGeneralException {
        // Rejects by exception when the village data already records docks.
        if (villageData.hasDocks()) {
            throw new GVGeneralException("This village already has docks!");
        }
    }

    @Override
    protected void updateVillageData(VillageData villageData, @Nullable BlockPos blockPos) {
        // The position goes to setDocks as given, null included.
        villageData.setDocks(blockPos);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DocksBlockEntity(pos, state);
    }
}
