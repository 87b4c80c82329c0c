// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: level load and save events on the game bus.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public class LevelEvent extends Event {
    private final Level level;

    public LevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public static class Load extends LevelEvent {
        public Load(Level level) {
            super(level);
        }
    }

    public static class Save extends LevelEvent {
        public Save(Level level) {
            super(level);
        }
    }
}
