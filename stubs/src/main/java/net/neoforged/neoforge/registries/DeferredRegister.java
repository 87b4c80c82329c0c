// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: collects a mod's entries for one registry and registers them, in order, on RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final List<DeferredHolder<T, ? extends T>> holders = new ArrayList<>();
    private final List<Supplier<? extends T>> suppliers = new ArrayList<>();
    private boolean attached;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<T, I>(key(name)), supplier);
    }

    /** Adds the RegisterEvent listener to the mod bus; entries must all be added before. */
    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("DeferredRegister for " + registryKey + " is already on a bus");
        }
        attached = true;
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    protected ResourceKey<T> key(String name) {
        return ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, name));
    }

    protected <H extends DeferredHolder<T, ? extends T>> H add(H holder, Supplier<? extends T> supplier) {
        // Entries are refused as soon as the register is on a bus, which is earlier than in
        // NeoForge, where entries are still accepted until RegisterEvent has fired.
        if (attached) {
            throw new IllegalStateException("Cannot add " + holder.getId() + ": the register is already on a bus");
        }
        if (holders.stream().anyMatch(h -> h.getId().equals(holder.getId()))) {
            throw new IllegalArgumentException("Duplicate entry " + holder.getId());
        }
        holders.add(holder);
        suppliers.add(supplier);
        return holder;
    }

    private void onRegister(RegisterEvent event) {
        event.register(registryKey, helper -> {
            for (int i = 0; i < holders.size(); i++) {
                T value = suppliers.get(i).get();
                helper.register(holders.get(i).getId(), value);
                holders.get(i).bind(value);
            }
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }

        @Override
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) {
            return add(new DeferredBlock<B>(key(name)), supplier);
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return add(new DeferredItem<I>(key(name)), supplier);
        }
    }
}
