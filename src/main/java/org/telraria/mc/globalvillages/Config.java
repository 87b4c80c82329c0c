/*
 * Declares the mod's common config values on one spec builder and copies them into public static
 * fields when a config event arrives. Other code reads the static fields, not the spec. The
 * currency ids are resolved to items here with an emerald fallback, and the route distances are
 * written into RouteGraph.
 */
package org.telraria.mc.globalvillages;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.telraria.mc.globalvillages.helpers.GVForgeRegistryHelper;
import org.telraria.mc.globalvillages.savedata.route.RouteGraph;

@EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class Config {

	private static final String DEFAULT_CURRENCY = "minecraft:emerald";
	
	/**
	 * Every value must be defined on BUILDER before SPEC is built below, because the built spec
	 * holds only what was defined up to that point; the static field order sets that order.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ERROR_LOG = BUILDER
    		.comment("Should mod error logs be printed")
    		.define("log_error", true);

    private static final ModConfigSpec.BooleanValue INFO_LOG = BUILDER
    		.comment("Should mod info logs be printed")
    		.define("log_info", false);

    private static final ModConfigSpec.BooleanValue DEBUG_LOG = BUILDER
    		.comment("Should mod debug logs be printed")
    		.define("log_debug", false);

    /**
     * Only values from 5 to 500 pass the spec's validation; the default is 120.
     */
    private static final ModConfigSpec.IntValue VILLAGE_SCAN_INTERVAL = BUILDER
    		.comment("The amount of seconds between each village block scan")
    		.defineInRange("villageScanInterval", 120, 5, 500);

    private static final ModConfigSpec.IntValue VILLAGE_ENTITY_SCAN_INTERVAL = BUILDER
    		.comment("The amount of seconds between each village entity scan")
    		.defineInRange("villageEntityScanInterval", 30, 5, 500);

    /**
     * This is a radius, not a width: the default 150 gives a scanned cube 300 blocks on each side
     * with the village centre in the middle.
     */
    private static final ModConfigSpec.IntValue VILLAGE_SIZE = BUILDER
    		.comment("The raiduis size of a village that will be scanned. NOTE: this is the size from the center in all directions. I.E 20 means a block of 40 x 40 x 40 will be scanned with the village center in the middle")
    		.defineInRange("villageSize", 150, 5, 500);

    private static final ModConfigSpec.IntValue VILLAGE_BUFFER_SIZE = BUILDER
			.comment("The buffer size around a village. Villages has to be at leaset (villageSize + villageBufferSize) apart")
			.defineInRange("villageBufferSize", 20, 0, 500);

    private static final ModConfigSpec.IntValue VILLAGER_SCAN_INTERVAL = BUILDER
    		.comment("The amount of seconds between each villager trade scan")
    		.defineInRange("villagerScanInterval", 30, 5, 500);
    
    public static final ModConfigSpec.ConfigValue<String> OLD_CURRENCY = BUILDER
    		.comment("The currency that will be replaced in all trades.")
    		.define("oldCurrency", DEFAULT_CURRENCY);

    public static final ModConfigSpec.ConfigValue<String> VILLAGE_CURRENCY = BUILDER
    		.comment("The currency to use for global villages. Note: this will replace all trades of villagers within a global village")
    		.define("villageCurrency", DEFAULT_CURRENCY);
    
    public static final ModConfigSpec.BooleanValue FORCE_CURRENCY_UPDATE = BUILDER
    		.comment("Use this to force change trades from old curency to new currency. Note: Keeping this as true could have a peformance impact")
    		.define("forceUpdateCurrency", false);
    
    /**
     * Plain define with no range, so any integer is accepted, including negatives; the default is
     * 0.
     */
    public static final ModConfigSpec.ConfigValue<Integer> TRADE_MAX_USES = BUILDER
    		.comment("If this is set to above 0 the villagers max uses for all trades will be set to this value")
    		.define("tradeMaxUses", 0);
    
    private static final ModConfigSpec.BooleanValue ALERT_PLAYER_STORAGE = BUILDER
    		.comment("Should a alert be send to the owning player regarding the village storage")
    		.define("alert_player_storage", true);

    private static final ModConfigSpec.BooleanValue ALERT_PLAYER_PRODUCTION = BUILDER
    		.comment("Should a alert be send to the owning player if production is over or under the capacity")
    		.define("alert_player_production", true);

    private static final ModConfigSpec.ConfigValue<Integer> ALERT_PLAYER_PRODUCTION_THRESHOLD = BUILDER
    		.comment("By what amount should the production differ from the capacity before sending a alert.")
    		.define("alert_player_production_threshold", 10);

    private static final ModConfigSpec.ConfigValue<Integer> ROUTE_NODE_MIN_DISTANCE = BUILDER
    		.comment("The minimum distance route nodes needs to be appart.")
    		.define("route_node_min_distance", 30);
    
    private static final ModConfigSpec.ConfigValue<Integer> ROUTE_NODE_MAX_DISTANCE = BUILDER
    		.comment("The maximum distance route nodes can be appart for connections to work.")
    		.define("route_node_max_distance", 100);

    /**
     * Built after all definitions so it includes each of them; GlobalVillagesMod registers it as
     * the COMMON config.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
	
	/**
	 * These static copies keep the Java defaults (false, 0, null) until onLoad first runs, so code
	 * reading them earlier, such as GVLogger checking error, sees logging switched off.
	 */
	public static boolean error;
	public static boolean info;
	public static boolean debug;
	
	public static boolean alertPlayerStorage;
	
	public static boolean alertPlayerProduction;
	
	public static int alertPlayerProductionThreshold;

	public static int villageScanInterval;

	public static int villageEntityScanInterval;

	public static int villageSize;

	public static int villageBufferSize;
	
	public static int villagerScanInterval;

	/**
	 * Resolved Item objects rather than the raw id strings; both fall back to the default emerald
	 * item when the configured id is not found.
	 */
	public static Item oldCurrency;
	public static Item villageCurrency;
	
	public static boolean forceUpdateCurrency;
	
	public static int tradeMaxUses;
	
    /**
     * Runs for the mod's config events on the mod bus and copies every spec value into the static
     * fields, so edits to the file take effect only through this method.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
    	
    	error = ERROR_LOG.get();
    	info = INFO_LOG.get();
    	debug = DEBUG_LOG.get();
    	alertPlayerStorage = ALERT_PLAYER_STORAGE.get();
    	alertPlayerProduction = ALERT_PLAYER_PRODUCTION.get();
    	alertPlayerProductionThreshold = ALERT_PLAYER_PRODUCTION_THRESHOLD.get();
    	
    	villageScanInterval = VILLAGE_SCAN_INTERVAL.get();
    	villageEntityScanInterval = VILLAGE_ENTITY_SCAN_INTERVAL.get();
    	villageSize = VILLAGE_SIZE.get();
    	villageBufferSize = VILLAGE_BUFFER_SIZE.get();
    	
    	villagerScanInterval = VILLAGER_SCAN_INTERVAL.get();

    	// The item is looked up before the check; when the id is missing, that result is discarded
    	// and replaced with the default item. For example, an oldCurrency of
    	// "minecraft:not_an_item" logs an error and ends as the emerald item.
    	oldCurrency = GVForgeRegistryHelper.getItem(OLD_CURRENCY.get());
    	
    	if (GVForgeRegistryHelper.notContainsItem(OLD_CURRENCY.get())) {
    		GVLogger.error("Failed to get item with value '" + OLD_CURRENCY.get() + "' valling back to '" + DEFAULT_CURRENCY + "'");
    		oldCurrency = GVForgeRegistryHelper.getItem(DEFAULT_CURRENCY);
    	}
    	
    	villageCurrency = GVForgeRegistryHelper.getItem(VILLAGE_CURRENCY.get());
    	
    	if (GVForgeRegistryHelper.notContainsItem(VILLAGE_CURRENCY.get())) {
    		GVLogger.error("Failed to get item with value '" + VILLAGE_CURRENCY.get() + "' valling back to '" + DEFAULT_CURRENCY + "'");
    		villageCurrency = GVForgeRegistryHelper.getItem(DEFAULT_CURRENCY);
    	}
    	
    	forceUpdateCurrency = FORCE_CURRENCY_UPDATE.get();
    	
    	tradeMaxUses = TRADE_MAX_USES.get();
    	
    	// Route distances are pushed straight into RouteGraph's static fields rather than kept in
    	// this class.
    	RouteGraph.minDistance = ROUTE_NODE_MIN_DISTANCE.get();
    	RouteGraph.maxDistance = ROUTE_NODE_MAX_DISTANCE.get();
    }
}
