// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: posted on the mod bus each time a config is (re)read; concrete so the bus accepts listeners.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.config.ModConfig;

public class ModConfigEvent extends Event {
    private final ModConfig config;

    public ModConfigEvent(ModConfig config) {
        this.config = config;
    }

}
