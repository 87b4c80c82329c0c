// Stand-in for the host's (Minecraft 1.21.1) class: the world's game rules; only the daylight cycle rule, not saved.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>(() -> new BooleanValue(true));
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.defaultValue.get());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T extends Value<T>> {
        private final Supplier<T> defaultValue;

        private Key(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The server is ignored in this stub; Minecraft's rule uses it to run the rule's change
         * callback.
         */
        public void set(boolean value, @Nullable MinecraftServer server) {
            this.value = value;
        }
    }
}
