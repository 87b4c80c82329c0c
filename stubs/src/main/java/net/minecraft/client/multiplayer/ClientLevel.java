// Stand-in for the host's (Minecraft 1.21.1) class: the client's copy of a dimension, here the server level's blocks and time as they stand when a click starts.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(serverLevel.dimension(), serverLevel.getBiome(BlockPos.ZERO), true);
        serverLevel.forEachBlock((pos, state) -> blocks.put(pos.asLong(), state));
        gameTime = serverLevel.getGameTime();
        dayTime = serverLevel.getDayTime();
    }
}
