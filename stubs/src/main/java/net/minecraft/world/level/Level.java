// Stand-in for the host's (Minecraft 1.21.1) class: a dimension's blocks, block entities, entities and time (no generation, physics or light).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    private static final double REACH = 5.0;

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    protected final Map<Long, BlockState> blocks = new ConcurrentHashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new ConcurrentHashMap<>();
    protected final List<Entity> entities = new CopyOnWriteArrayList<>();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, Holder<Biome> biome, boolean isClientSide) {
        this.dimension = dimension;
        this.biome = biome;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * One biome for the whole level in this stub; Minecraft looks the biome up by position.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).is(Blocks.WATER) ? FluidState.WATER : FluidState.EMPTY;
    }

    /**
     * Sets the state, then tells the old block it was replaced (its onRemove still sees its block
     * entity), then gives a new entity block its block entity.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos.asLong());
        } else {
            blocks.put(pos.asLong(), state);
        }
        old.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock && !(getBlockEntity(pos) != null && old.is(state.getBlock()))) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                setBlockEntity(blockEntity);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    private void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos().asLong(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos.asLong());
        if (removed != null) {
            removed.setRemoved();
        }
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /**
     * In this stub an entity is matched when its position lies in the box; Minecraft tests the
     * entity's bounding box, so an entity partly inside is also found there.
     */
    public List<Entity> getEntities(Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && box.contains(entity.getX(), entity.getY(), entity.getZ())) {
                found.add(entity);
            }
        }
        return found;
    }

    /**
     * A ray from the player's eyes along its look, up to reach: the first block that is not air,
     * with water passed through unless the fluid mode stops at water.
     */
    public BlockHitResult clip(Player player, ClipContext.Fluid fluid) {
        double[] look = player.getLookAngle();
        BlockPos last = player.blockPosition().offset(0, 1, 0);
        BlockPos pos = last;
        // In this stub the ray steps 0.02 blocks and hits whole block cells; Minecraft traces
        // exactly against block shapes, so a slab is hit only where its shape is.
        for (double travelled = 0; travelled <= REACH; travelled += 0.02) {
            pos = BlockPos.containing(player.getX() + look[0] * travelled, player.getEyeY() + look[1] * travelled, player.getZ() + look[2] * travelled);
            if (pos.equals(last)) {
                continue;
            }
            BlockState state = getBlockState(pos);
            boolean water = state.is(Blocks.WATER);
            if (!state.isAir() && (!water || fluid != ClipContext.Fluid.NONE)) {
                Direction face = Direction.fromDelta(Integer.signum(last.getX() - pos.getX()), Integer.signum(last.getY() - pos.getY()), Integer.signum(last.getZ() - pos.getZ()));
                return new BlockHitResult(pos, face == null ? Direction.UP : face);
            }
            last = pos;
        }
        return BlockHitResult.miss(pos, player.getDirection());
    }

    /** Every block that is not air, for saving. */
    public void forEachBlock(java.util.function.BiConsumer<BlockPos, BlockState> action) {
        blocks.forEach((packed, state) -> action.accept(BlockPos.of(packed), state));
    }
}
