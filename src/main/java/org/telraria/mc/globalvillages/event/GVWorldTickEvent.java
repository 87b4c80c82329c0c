package org.telraria.mc.globalvillages.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GlobalConstants;
import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.helpers.GVTaxHelper;
import org.telraria.mc.globalvillages.helpers.GVTradesHelper;

/**
 * This feature will allow dynamic world event to tick and run on the server.
 */
@EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class GVWorldTickEvent {
    /**
     * This data map will track ticks
     */
    private static final Map<ServerLevel, Integer> tickCounters = new HashMap<>();

    /**
     * This task map will track task to complete
     */
    private static final Map<ServerLevel, Map<Integer, Runnable>> scheduledTasks = new HashMap<>();

    /**
     * This data map will track the day time seen on the last tick
     */
    private static final Map<ServerLevel, Long> lastDayTimes = new HashMap<>();

    /**
     * World time for morning
     */
    private static final long MORNING_TIME = 1000L;

    /**
     * World time for night (6:30PM)
     */
    private static final long NIGHT_TIME = 12500L;

    /**
     * On world tick we get the minecraft time of day and
     * update the global village system on state changes.
     * @param event The level tick event
     */
    @SubscribeEvent
    public static void onWorldTickPost(LevelTickEvent.Post event) {
        // This event fires for every loaded level on every tick, so each level keeps its own
        // state.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            ResourceKey<Level> dimension = serverLevel.dimension();

            // Scheduled tasks are only processed in the overworld
            if (dimension.equals(Level.OVERWORLD)) {
                // The tick counter advances only here, so scheduled tasks fire only for the
                // overworld. A task scheduled on another level waits on a counter that stays at 0.
                checkTasks(serverLevel);
            }

            // Day time keeps growing across days, so the modulo maps it to 0..23999. For example,
            // 49000 % 24000 = 1000, which is morning on the third day.
            long timeOfDay = serverLevel.getDayTime() % 24000;

            // These events fire only on a tick where the time of day equals the constant exactly.
            // A time jump past that value skips the event for that day. A time that stands still
            // (daylight cycle off) fires them once, not on every tick.
            boolean timeMoved = !Objects.equals(lastDayTimes.put(serverLevel, serverLevel.getDayTime()), serverLevel.getDayTime());
            if (timeMoved && timeOfDay == MORNING_TIME) {
                triggerMorningEvent(serverLevel);
            } else if (timeMoved && timeOfDay == NIGHT_TIME) {
                triggerNightEvent(serverLevel);
            }

            /**
             * Every configured scan interval we scan villagers for updates
             * Interval in seconds * 20 Ticks Per Second
             */
            var scanTickInterval = Config.villagerScanInterval * GlobalConstants.SECOND;
            // For example, an interval of 5 seconds gives 100 ticks, so villagers are scanned when
            // the time of day is 0, 100, 200 and so on. This is tied to day time, not to a running
            // count.
            if (timeOfDay % scanTickInterval == 0) {
                List<Villager> villagers = new ArrayList<>();

                // Fetch all the villagers in the world
                serverLevel.getEntities(
                    EntityTypeTest.forClass(Villager.class),
                    villager -> true,
                    villagers);

                // Modify all villagers you find
                for(Villager villager : villagers) {

                    // Filter villager based on there job
                    VillagerData data = villager.getVillagerData();
                    // Unemployed villagers and nitwits have no trades to modify, so they are
                    // skipped.
                    if(data.getProfession() == VillagerProfession.NONE ||
                        data.getProfession() == VillagerProfession.NITWIT) {
                        continue;
                    }

                    // Modify villager trades based on global village effects
                    GVTradesHelper.modifyVillagerTrades(villager);
                }
            }
        }
    }

    /**
     * This is a very light weight ticker
     * @param serverLevel The world that the ticks are tracked under
     */
    private static void checkTasks(ServerLevel serverLevel) {
        // On the first call the counter starts at 0, so the first tick processed becomes tick 1.
        tickCounters.putIfAbsent(serverLevel, 0);

        int tickCount = tickCounters.get(serverLevel) + 1;
        tickCounters.put(serverLevel, tickCount);

        // Check for scheduled tasks
        Map<Integer, Runnable> tasks = scheduledTasks.get(serverLevel);
        if (tasks != null) {
            // removeIf drops each due task, so a task runs at most once. The due tasks run after
            // that pass, so a task may schedule another.
            List<Runnable> dueTasks = new ArrayList<>();
            tasks.entrySet().removeIf(entry -> {
                // This uses <= rather than == so that a task whose target tick has already passed
                // still runs on the next check. For example, a delay of 0 scheduled before any
                // tick has target 0 and runs when the counter reaches 1.
                if (entry.getKey() <= tickCount) {
                    dueTasks.add(entry.getValue());
                    return true;  // Remove the due task
                }
                return false;  // Keep the task if it's not yet reached
            });
            dueTasks.forEach(Runnable::run);
        }
    }

    /**
     * This event runs at the start of the day.
     * @param level The world to scan
     */
    private static void triggerMorningEvent(ServerLevel level) {
        // TODO: Build morning event
        GVLogger.debug("Running global villages day start event for dimention: " + level.dimension());
    }

    /**
     * This event runs at the end of the day and collects taxes for each village.
     * @param level The world to scan
     */
    private static void triggerNightEvent(ServerLevel level) {
        GVLogger.debug("Running global villages day end event for dimention: " + level.dimension());

        // Taxes are collected once per day, at the night time mark.
        GVTaxHelper.processTax(level);
    }

    /**
     * Schedules a task to run after the given number of ticks.
     * @param level The world the task is tracked under
     * @param delayInTicks The number of ticks to wait
     * @param task The task to run
     */
    public static void scheduleTask(ServerLevel level, int delayInTicks, Runnable task) {
        // Ensure the map for this server level exists
        scheduledTasks.putIfAbsent(level, new HashMap<>());

        // Add the task with the correct future tick, after any task already due on that tick
        scheduledTasks.get(level).merge(tickCounters.getOrDefault(level, 0) + delayInTicks, task, (first, second) -> () -> {
            first.run();
            second.run();
        });
    }
}
