// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: a flat config spec read from `key = value` lines; bad or missing values give the default.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    /** Host side: reads the file (a missing file gives every default) and sets every value from it. */
    public void load(Path file) {
        // Section headers are skipped and keys are matched by their bare name, so a key under a
        // [table] is read as if it were top level, unlike NeoForge, which parses real TOML and
        // matches dotted paths.
        Map<String, String> raw = new HashMap<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String l = line.trim();
                int eq = l.indexOf('=');
                if (l.isEmpty() || l.startsWith("#") || l.startsWith("[") || eq < 0) {
                    continue;
                }
                raw.put(unquote(l.substring(0, eq).trim()), l.substring(eq + 1).trim());
            }
        } catch (NoSuchFileException e) {
            // A missing file only gives the defaults here; nothing is written back, whereas
            // NeoForge creates the file filled with defaults.
            raw.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> v : values) {
            v.set(raw.get(v.getPath()));
        }
    }

    private static boolean quoted(String s) {
        return s.length() >= 2 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.indexOf(s.charAt(0), 1) > 0;
    }

    private static String unquote(String s) {
        return quoted(s) ? s.substring(1, s.indexOf(s.charAt(0), 1)) : s;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments only document the file; none is written here. */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private volatile T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        @Override
        public T get() {
            return value;
        }

        void set(String raw) {
            T parsed = raw == null ? null : parse(raw);
            value = parsed == null ? defaultValue : parsed;
        }

        /** Typed after the default (Boolean, Integer or String); null when the text is not of that type. */
        @SuppressWarnings("unchecked")
        T parse(String raw) {
            boolean isQuoted = quoted(raw);
            String text = isQuoted ? unquote(raw) : stripComment(raw);
            if (defaultValue instanceof String) {
                return (T) text;
            }
            if (isQuoted) {
                return null;
            }
            if (defaultValue instanceof Boolean) {
                return text.equals("true") ? (T) Boolean.TRUE : text.equals("false") ? (T) Boolean.FALSE : null;
            }
            if (defaultValue instanceof Integer) {
                try {
                    return (T) Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }

        private static String stripComment(String raw) {
            int hash = raw.indexOf('#');
            return (hash < 0 ? raw : raw.substring(0, hash)).trim();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer parse(String raw) {
            Integer v = super.parse(raw);
            return v == null || v < min || v > max ? null : v;
        }
    }
}
