// Stand-in for the host's (NeoForge 21.1 mod loader) part: loads the mod once per JVM as NeoForge does, on the real event bus.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
    public static final String MOD_ID = "globalvillages";
    private static final Logger LOG = LoggerFactory.getLogger(ModLoader.class);

    private static boolean loaded;
    private static IEventBus modBus;
    private static ModContainer container;
    private static Path runDir;

    private ModLoader() {
    }

    /** Loads the mod once per JVM; later calls return at once. */
    public static synchronized void load(Path runDir, String... extraModIds) {
        if (loaded) {
            return;
        }
        loaded = true;
        ModLoader.runDir = runDir;
        ModList.init(extraModIds);
        LOG.info("[host] mods present: {}", ModList.get().getMods().stream().map(ModList.ModInfo::getNamespace).toList());

        modBus = BusBuilder.builder().build();
        container = new ModContainer(MOD_ID);

        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        scanModClasses(modClasses, subscribers);

        Bootstrap.bootStrap();
        LOG.info("[host] vanilla registries bootstrapped");

        if (modClasses.isEmpty()) {
            throw new IllegalStateException("No @Mod(\"" + MOD_ID + "\") class found on the class path");
        }
        for (Class<?> modClass : modClasses) {
            try {
                // Only a public (IEventBus, ModContainer) constructor is tried, whereas NeoForge
                // also accepts mod constructors that take fewer or other loader parameters, such
                // as Dist.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + modClass.getName(), e.getCause() != null ? e.getCause() : e);
            }
            LOG.info("[host] constructed {}", modClass.getName());
        }
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber.Bus bus = subscriber.getAnnotation(EventBusSubscriber.class).bus();
            (bus == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
            LOG.info("[host] registered {} on the {} bus", subscriber.getSimpleName(), bus);
        }

        // RegisterEvent goes out for these five registries only, whereas NeoForge posts it once
        // for every registry.
        postRegister(Registries.BLOCK);
        postRegister(Registries.ITEM);
        postRegister(Registries.BLOCK_ENTITY_TYPE);
        postRegister(Registries.MENU);
        postRegister(Registries.CREATIVE_MODE_TAB);

        reloadConfig();

        FMLCommonSetupEvent setup = modBus.post(new FMLCommonSetupEvent());
        setup.runEnqueuedWork();
        LOG.info("[host] common setup done");

        modBus.post(new RegisterPayloadHandlersEvent());
        // Posted on every run, while NeoForge posts this client event only on the physical client.
        modBus.post(new RegisterMenuScreensEvent());
        LOG.info("[host] payload handlers and menu screens registered; mod {} loaded", MOD_ID);
    }

    /** Reads every config the mod registered from <runDir>/config and posts ModConfigEvent for each. */
    public static synchronized void reloadConfig() {
        if (modBus == null) {
            throw new IllegalStateException("The mod is not loaded");
        }
        for (ModConfig config : container.getConfigs()) {
            Path file = runDir.resolve("config").resolve(config.getFileName());
            config.getSpec().load(file);
            LOG.info("[host] config {} read{}", file, Files.isRegularFile(file) ? "" : " (no file: defaults)");
            // The base event is posted here, whereas NeoForge posts ModConfigEvent.Loading or
            // ModConfigEvent.Reloading.
            modBus.post(new ModConfigEvent(config));
        }
    }

    public static Path runDir() {
        return runDir;
    }

    private static <T> void postRegister(ResourceKey<? extends Registry<T>> key) {
        modBus.post(new RegisterEvent(key, BuiltInRegistries.registry(key)));
        LOG.info("[host] RegisterEvent posted for {}", key);
    }

    /** Every class-path directory holding META-INF/neoforge.mods.toml is the mod's; its classes are read for annotations. */
    private static void scanModClasses(List<Class<?>> modClasses, List<Class<?>> subscribers) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ModLoader.class.getClassLoader();
        }
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                // Mods inside jar files are skipped, so only class directories are scanned,
                // whereas NeoForge also loads mods packaged as jars.
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                Path root = Paths.get(url.toURI()).getParent().getParent();
                LOG.info("[host] scanning mod classes in {}", root);
                List<String> names;
                try (Stream<Path> files = Files.walk(root)) {
                    names = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
                            .map(f -> f.substring(0, f.length() - ".class".length()).replace(root.getFileSystem().getSeparator(), "."))
                            .sorted().toList();
                }
                for (String name : names) {
                    inspect(name, loader, modClasses, subscribers);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void inspect(String name, ClassLoader loader, List<Class<?>> modClasses, List<Class<?>> subscribers) {
        if (name.endsWith("module-info") || name.endsWith("package-info")) {
            return;
        }
        try {
            Class<?> c = Class.forName(name, false, loader);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && MOD_ID.equals(mod.value())) {
                modClasses.add(c);
            }
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || MOD_ID.equals(sub.modid()))) {
                subscribers.add(c);
            }
        } catch (ClassNotFoundException | LinkageError | RuntimeException e) {
            // a class that does not load is skipped, as the loader's scan does
        }
    }
}
