// Stand-in for the host's (Minecraft 1.21.1) class: a server dimension that ticks its block entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<Biome> biome) {
        super(dimension, biome, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public <T extends Entity> void getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate, List<? super T> output) {
        for (Entity entity : entities) {
            T cast = test.tryCast(entity);
            if (cast != null && predicate.test(cast)) {
                output.add(cast);
            }
        }
    }

    /** One game tick: time (while the daylight cycle runs), block entity tickers, then the level tick event. */
    public void tick() {
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            dayTime++;
        }
        // Only block entities tick here; the game also ticks entities, chunks, weather and
        // scheduled block updates.
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
                tickBlockEntity(entityBlock.getTicker(this, state, blockEntity.getType()), pos, state, blockEntity);
            }
        }
        // NeoForge also posts LevelTickEvent.Pre before each level tick, which this code never
        // does.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(BlockEntityTicker<T> ticker, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        if (ticker != null) {
            ticker.tick(this, pos, state, (T) blockEntity);
        }
    }
}
