package org.telraria.mc.globalvillages.helpers;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;

import org.telraria.mc.globalvillages.GVLogger;

/**
 * This helper class will assist with scanning for chunks that might already been loaded
 */
public class GVChunkHelper {
    /**
     * Tickets of this type are ordered by the packed BlockPos, so adding and removing must pass
     * the same pos. The last argument is the ticket lifetime in ticks.
     */
    private static final TicketType<BlockPos> EVENT_VILLAGE_SCAN_TICKET =
            TicketType.create("event_village_scan_ticket", Comparator.comparingLong(BlockPos::asLong), 10000);

    /**
     * This will check is the chunk containing the position is loaded
     * @param serverLevel The world to check
     * @param pos The block position
     */
    public static boolean isChunkLoaded(ServerLevel serverLevel, BlockPos pos) {
        // An arithmetic shift floors toward negative infinity, unlike / 16. For example, x = -1
        // gives chunk -1, where -1 / 16 would give 0.
        int chunkX = pos.getX() >> 4; // Shifting by 4 = dividing by 16
        int chunkZ = pos.getZ() >> 4;

        ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
        return isChunkLoaded(serverLevel, chunkPos);
    }

    /**
     * This will check if the chunk is loaded
     * @param serverLevel The world to check
     * @param pos The chunk position
     */
    public static boolean isChunkLoaded(ServerLevel serverLevel, ChunkPos pos) {
        // This only checks whether the chunk is already present. It never loads or generates it.
        return serverLevel.getChunkSource().hasChunk(pos.x, pos.z);
    }

    /**
     * This function will check if all chunks surrounding the area are loaded
     */
    public static boolean areAllChunksLoaded(ServerLevel serverLevel, BlockPos center, int radius) {
        // Here the radius is in blocks, unlike keepChunksLoaded, where it is in chunks. For
        // example, x = 100 with radius 40 spans chunks (60>>4)=3 to (140>>4)=8, which is 6 chunks
        // on this axis.
        int startX = (center.getX() - radius) >> 4; // Shifting by 4 = dividing by 16
        int endX = (center.getX() + radius) >> 4;

        int startZ = (center.getZ() - radius) >> 4;
        int endZ = (center.getZ() + radius) >> 4;

        // Iterate over all chunks in the given radius
        int numberOfChunks = 0;
        // The loop stops at the first unloaded chunk, so the count is logged only when every chunk
        // is loaded.
        for (int chunkX = startX; chunkX <= endX; chunkX++) {
            for (int chunkZ = startZ; chunkZ <= endZ; chunkZ++) {
                ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
                numberOfChunks++;
                // Check if the chunk at chunkPos is loaded
                if (!isChunkLoaded(serverLevel, chunkPos)) {
                    // If any chunk in the area is not loaded, return false
                    return false;
                }
            }
        }

        GVLogger.debug("There are %d chunks in a raduis of %d from %s", numberOfChunks, radius, center);
        // If all chunks in the radius are loaded, return true
        return true;
    }

    /**
     * This function will keep the chunks loaded in memory within a specified radius from the center BlockPos.
     *
     * @param world  The world in which to keep chunks loaded.
     * @param pos    The BlockPos around which the chunks should be kept loaded.
     * @param radius The radius in chunks around the BlockPos to keep loaded.
     */
    public static void keepChunksLoaded(ServerLevel world, BlockPos pos, int radius) {
        // The radius here counts chunks around the center chunk, so radius 1 covers a 3x3 area of
        // 9 tickets.
        ChunkPos chunkPos = new ChunkPos(pos);  // Get the ChunkPos from the BlockPos
        ServerChunkCache chunkCache = world.getChunkSource();  // Use ServerChunkCache for server-side chunk management

        for (int x = chunkPos.x - radius; x <= chunkPos.x + radius; ++x) {
            for (int z = chunkPos.z - radius; z <= chunkPos.z + radius; ++z) {
                ChunkPos currentChunkPos = new ChunkPos(x, z);
                // Each ticket is added at distance 0 with pos as its key. releaseChunks must use
                // the same pos and radius, or some tickets stay behind.
                chunkCache.addRegionTicket(EVENT_VILLAGE_SCAN_TICKET, currentChunkPos, 0, pos);
            }
        }
    }

    /**
     * This function will release chunks loaded stored in a ticket system so the chunks can be unloaded.
     *
     * @param world  The world in which to release the chunks.
     * @param pos    The BlockPos around which the chunks were kept loaded.
     * @param radius The radius in chunks around the BlockPos to release.
     */
    public static void releaseChunks(ServerLevel world, BlockPos pos, int radius) {
        ChunkPos chunkPos = new ChunkPos(pos);  // Get the ChunkPos from the BlockPos
        ServerChunkCache chunkCache = world.getChunkSource();  // Use ServerChunkCache for server-side chunk management

        for (int x = chunkPos.x - radius; x <= chunkPos.x + radius; ++x) {
            for (int z = chunkPos.z - radius; z <= chunkPos.z + radius; ++z) {
                ChunkPos currentChunkPos = new ChunkPos(x, z);
                // The type, distance and key must match the ones used in keepChunksLoaded for the
                // removal to find each ticket.
                chunkCache.removeRegionTicket(EVENT_VILLAGE_SCAN_TICKET, currentChunkPos, 0, pos);
            }
        }
    }
}
