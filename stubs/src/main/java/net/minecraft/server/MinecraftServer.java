// Stand-in for the host's (Minecraft 1.21.1) class: one world folder's server: data reload, levels, players, ticking, tasks, save and stop.
package net.minecraft.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    private MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    /**
     * Starts a server on a world folder: runs the data reload listeners over the data/ files of
     * the class path, creates the overworld in one biome (blocks and block entities saved in the
     * folder come back), then posts the level load event.
     */
    public static MinecraftServer start(Path worldFolder, String biomeId) {
        MinecraftServer server = new MinecraftServer(worldFolder);
        // No server lifecycle events such as ServerStartingEvent or ServerStartedEvent are posted
        // here, unlike the game under NeoForge.
        ServerLifecycleHooks.setCurrentServer(server);
        server.reloadData();
        ServerLevel overworld = new ServerLevel(server, Level.OVERWORLD, Holder.direct(BuiltInRegistries.BIOME.get(ResourceLocation.parse(biomeId))));
        server.levels.put(Level.OVERWORLD, overworld);
        server.loadBlocks(overworld);
        server.levels.values().forEach(level -> NeoForge.EVENT_BUS.post(new LevelEvent.Load(level)));
        return server;
    }

    private void reloadData() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        NeoForge.EVENT_BUS.post(event);
        PreparableReloadListener.PreparationBarrier barrier = new PreparableReloadListener.PreparationBarrier() {
            @Override
            public <T> CompletableFuture<T> wait(T value) {
                return CompletableFuture.completedFuture(value);
            }
        };
        ResourceManager resources = new ClassPathData();
        for (PreparableReloadListener listener : event.getListeners()) {
            // Each listener finishes before the next starts and the barrier passes at once; the
            // game prepares all listeners in parallel, waiting at the barrier.
            listener.reload(barrier, resources, ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, ForkJoinPool.commonPool(), this::execute).join();
        }
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.getId()).normalize();
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** A player joins the overworld at a position; the first one is this process's client player. */
    public ServerPlayer addPlayer(String name, BlockPos pos) {
        // The game's offline UUID hashes "OfflinePlayer:" plus the name, not the bare name.
        ServerPlayer player = new ServerPlayer(this, overworld(), UUID.nameUUIDFromBytes(name.getBytes()), name);
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (playerList.getPlayers().isEmpty()) {
            // Here the client player is this same server object; the game keeps a separate
            // client-side player.
            Minecraft.getInstance().player = player;
        }
        playerList.getPlayers().add(player);
        overworld().addFreshEntity(player);
        return player;
    }

    /** Queues a task for the server thread (the next tick, or runTasks). */
    public void execute(Runnable task) {
        // Always queued here; the game runs the task at once when called on the server thread
        // outside another task.
        tasks.add(task);
    }

    private void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** Runs queued tasks until the condition holds or the time is up; true when it holds. */
    public boolean runTasksUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            runTasks();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    public void tick() {
        // No ServerTickEvent.Pre or Post is posted here, unlike NeoForge's server tick.
        levels.values().forEach(ServerLevel::tick);
        runTasks();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    public void save() {
        levels.values().forEach(level -> {
            NeoForge.EVENT_BUS.post(new LevelEvent.Save(level));
            // Only blocks and block entities are written; the game also saves entities, players,
            // time and game rules.
            saveBlocks(level);
        });
    }

    public void stop() {
        save();
        // NeoForge also posts LevelEvent.Unload and ServerStoppedEvent when the game stops a
        // server; neither happens here.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        ServerLifecycleHooks.setCurrentServer(null);
    }

    private record SavedBlock(long pos, String block, Map<String, String> properties, CompoundTag blockEntity) implements Serializable {
    }

    private Path levelFile(ServerLevel level) {
        ResourceLocation id = level.dimension().location();
        // A Java-serialized block list, not the game's region files, so neither reads the other's
        // saves.
        return worldFolder.resolve("stand_in_" + id.getNamespace() + "_" + id.getPath() + ".dat");
    }

    private void saveBlocks(ServerLevel level) {
        List<SavedBlock> saved = new ArrayList<>();
        level.forEachBlock((pos, state) -> {
            Map<String, String> properties = new HashMap<>();
            state.getValues().forEach((property, value) -> properties.put(property.getName(), value.toString()));
            BlockEntity blockEntity = level.getBlockEntity(pos);
            saved.add(new SavedBlock(pos.asLong(), BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), properties,
                    blockEntity == null ? null : blockEntity.saveWithoutMetadata(RegistryAccess.BUILT_IN)));
        });
        try {
            Files.createDirectories(worldFolder);
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(levelFile(level)))) {
                out.writeObject(saved);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + levelFile(level), e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadBlocks(ServerLevel level) {
        if (!Files.exists(levelFile(level))) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(levelFile(level)))) {
            for (SavedBlock saved : (List<SavedBlock>) in.readObject()) {
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(saved.block()));
                if (block == null) {
                    continue;
                }
                BlockState state = block.defaultBlockState();
                for (Map.Entry<String, String> entry : saved.properties().entrySet()) {
                    state = withValue(state, block.getStateDefinition().getProperty(entry.getKey()), entry.getValue());
                }
                BlockPos pos = BlockPos.of(saved.pos());
                level.setBlock(pos, state, 3);
                if (saved.blockEntity() != null && level.getBlockEntity(pos) != null) {
                    level.getBlockEntity(pos).loadWithComponents(saved.blockEntity(), RegistryAccess.BUILT_IN);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + levelFile(level), e);
        }
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property == null ? state : property.getValue(value).map(parsed -> state.setValue(property, parsed)).orElse(state);
    }

    /** The data/<namespace>/... files of every class path folder. */
    private static class ClassPathData implements ResourceManager {
        private final Map<ResourceLocation, Resource> files = new LinkedHashMap<>();

        /**
         * Only class path data folders are read; the game also loads its built-in data pack and
         * the world's datapacks folder.
         */
        ClassPathData() {
            try {
                Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
                while (roots.hasMoreElements()) {
                    Path root = Path.of(roots.nextElement().toURI());
                    try (Stream<Path> walk = Files.walk(root)) {
                        walk.filter(Files::isRegularFile).sorted().forEach(file -> {
                            Path relative = root.relativize(file);
                            String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                            files.put(ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), path), new Resource(file));
                        });
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the data files", e);
            }
        }

        @Override
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
            Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
            files.forEach((id, resource) -> {
                if (id.getPath().startsWith(path + "/") && filter.test(id)) {
                    found.put(id, resource);
                }
            });
            return found;
        }

        @Override
        public Set<String> getNamespaces() {
            Set<String> namespaces = new TreeSet<>();
            files.keySet().forEach(id -> namespaces.add(id.getNamespace()));
            return namespaces;
        }
    }
}
