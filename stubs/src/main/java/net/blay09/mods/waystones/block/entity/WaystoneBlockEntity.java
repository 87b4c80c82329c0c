// Stand-in for the waystones mod's class: a waystone's name, sent in its update tag as Waystone/Name.
package net.blay09.mods.waystones.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class WaystoneBlockEntity extends BlockEntity {
    public static final BlockEntityType<WaystoneBlockEntity> TYPE = new BlockEntityType<>(WaystoneBlockEntity::new);
    private String name = "";

    public WaystoneBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag waystone = new CompoundTag();
        waystone.putString("Name", name);
        CompoundTag tag = new CompoundTag();
        tag.put("Waystone", waystone);
        return tag;
    }
}
