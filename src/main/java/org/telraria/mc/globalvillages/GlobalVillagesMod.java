/*
 * Mod entry point that NeoForge constructs with the mod event bus. It attaches the deferred block,
 * item, block entity and tab registers to that bus, subscribes the save/load and tick event
 * classes to the game bus, and registers Config.SPEC as the COMMON config. During common setup it
 * queues a game-bus listener that adds a DataPackReloadListener each time reload listeners are
 * gathered.
 */
package org.telraria.mc.globalvillages;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.telraria.mc.globalvillages.event.GVWorldSaveLoadEvents;
import org.telraria.mc.globalvillages.event.GVWorldTickEvent;
import org.telraria.mc.globalvillages.listener.DataPackReloadListener;
import org.telraria.mc.globalvillages.registries.GVBlockEntities;
import org.telraria.mc.globalvillages.registries.GVBlocks;
import org.telraria.mc.globalvillages.registries.GVItems;
import org.telraria.mc.globalvillages.registries.GVTabs;

@Mod(GlobalVillagesMod.MOD_ID)
public class GlobalVillagesMod {

	public static final String MOD_ID = "globalvillages";

	public GlobalVillagesMod(IEventBus modEventBus, ModContainer modContainer) {
		modEventBus.addListener(this::commonSetup);

		// Deferred registers have to be attached to the mod bus here, in the constructor, before
		// the registry events fire.
		GVBlocks.BLOCKS.register(modEventBus);
		GVItems.ITEMS.register(modEventBus);
		GVBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
		GVTabs.TABS.register(modEventBus);

		// Registering a class subscribes only its static @SubscribeEvent methods.
		NeoForge.EVENT_BUS.register(GVWorldSaveLoadEvents.class);
		NeoForge.EVENT_BUS.register(GVWorldTickEvent.class);

		modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
	}

	private void commonSetup(final FMLCommonSetupEvent event) {
		// enqueueWork runs the lambda on the main thread after the parallel setup phase.
		event.enqueueWork(() -> NeoForge.EVENT_BUS.addListener(this::onAddReloadListener));
	}

	/**
	 * Added by method reference in commonSetup, so the annotation is not what subscribes it; each
	 * reload gets a new DataPackReloadListener.
	 */
	@SubscribeEvent
	private void onAddReloadListener(AddReloadListenerEvent event) {
		event.addListener(new DataPackReloadListener());
	}

}
