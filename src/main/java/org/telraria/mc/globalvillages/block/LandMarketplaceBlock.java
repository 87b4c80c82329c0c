/*
 * Land marketplace block: a market block whose one-per-village check and village-data update both
 * use the land marketplace entry of VillageData, and whose block entity is a
 * LandMarketplaceBlockEntity.
 */
package org.telraria.mc.globalvillages.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.block.entity.LandMarketplaceBlockEntity;
import org.telraria.mc.globalvillages.savedata.VillageData;

/**
 * The land marketplace of a village. A village holds at most one.
 */
public class LandMarketplaceBlock extends MarketBlock {

    public LandMarketplaceBlock() {
        // strength sets both hardness and blast resistance to 0.5.
        super(BlockBehaviour.Properties.of().strength(0.5F));
    }

    @Override
    protected void placementAllowedInVillage(VillageData villageData) throws GVGeneralException {
        // Rejects by exception when the village data already records a land marketplace.
        if (villageData.hasLandMarketPlace()) {
            throw new GVGeneralException("This village already has a land marketplace!");
        }
    }

    @Override
    protected void updateVillageData(VillageData villageData, @Nullable BlockPos blockPos) {
        // The position goes to setLandMarketPlace as given, null included.
        villageData.setLandMarketPlace(blockPos);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LandMarketplaceBlockEntity(pos, state);
    }
}
