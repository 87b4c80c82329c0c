// Stand-in for the host's (Minecraft 1.21.1) class: the one client instance with its font, open screen, player and window size.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Font font = new Font();
    public Screen screen;
    public Player player;
    public int width = 480, height = 270;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows the screen (already inited by its opener); null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
