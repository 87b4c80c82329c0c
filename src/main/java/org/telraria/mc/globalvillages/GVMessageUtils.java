package org.telraria.mc.globalvillages;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class GVMessageUtils {

	private GVMessageUtils() {

	}

	public static void sendMessageToPlayer(Player player, String message) {
		sendMessageToPlayer(player.getStringUUID(), message);
	}

	/**
	 * UUID.fromString throws IllegalArgumentException on a malformed id. Messages to offline
	 * players are dropped and only logged.
	 */
	public static void sendMessageToPlayer(String playerStringId, String message) {
		// Convert String to UUID
		UUID playerId = UUID.fromString(playerStringId);

		// Get the Minecraft server instance
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

		// getCurrentServer returns null when no server is running.
		if (server != null) {
			// Get the player by UUID
			ServerPlayer player = server.getPlayerList().getPlayer(playerId);

			// Check if player is not null (i.e., player is online)
			if (player != null) {
				// Create the message component
				Component textComponent = Component.literal(message);

				// Send the message to the player
				player.sendSystemMessage(textComponent);
			} else {
				GVLogger.debug("Player with UUID " + playerId + " is not online.");
			}
		} else {
			GVLogger.error("Server instance is null.");
		}
	}
}
