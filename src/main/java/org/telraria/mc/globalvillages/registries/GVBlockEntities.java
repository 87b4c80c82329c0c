/*
 * Declares the mod's three block entity types in a deferred register, each built by a factory from
 * BlockEntityFactories. Each constant is a Supplier that only resolves to a real BlockEntityType
 * once registration for BLOCK_ENTITY_TYPES has run. Calling get() earlier does not return a
 * registered type. The ids match the block ids in GVBlocks for the village center, land
 * marketplace and docks.
 */
package org.telraria.mc.globalvillages.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.block.entity.BlockEntityFactories;
import org.telraria.mc.globalvillages.block.entity.DocksBlockEntity;
import org.telraria.mc.globalvillages.block.entity.LandMarketplaceBlockEntity;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;

public class GVBlockEntities {

    // Private constructor, utility class
    private GVBlockEntities() {}

    /**
     * Entries are created only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, GlobalVillagesMod.MOD_ID);

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<VillageCenterBlockEntity>> VILLAGE_CENTER =
            BLOCK_ENTITY_TYPES.register("village_center", BlockEntityFactories.newVillageCenterBlockEntity);

    /**
     * The registry id "land_marketplace" is what identifies the type. The field name
     * LAND_MARKET_PLACE plays no part in it.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<LandMarketplaceBlockEntity>> LAND_MARKET_PLACE =
            BLOCK_ENTITY_TYPES.register("land_marketplace", BlockEntityFactories.newLandMarketplaceBlockEntity);

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<DocksBlockEntity>> DOCKS =
            BLOCK_ENTITY_TYPES.register("docks", BlockEntityFactories.newDocksBlockEntity);
}
