// Stand-in for the host's (Minecraft 1.21.1) class: chunk tickets; every chunk counts as loaded here.
package net.minecraft.server.level;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    private final Set<List<Object>> tickets = ConcurrentHashMap.newKeySet();

    public boolean hasChunk(int x, int z) {
        // Always true here; the game reports whether that chunk is loaded.
        return true;
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(List.of(type, pos, distance, value));
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.remove(List.of(type, pos, distance, value));
    }

}
