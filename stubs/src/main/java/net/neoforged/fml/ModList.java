// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: the mods present (minecraft, neoforge, globalvillages and any the loader names).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModList {
    private static volatile ModList instance = new ModList();

    private final List<ModInfo> mods = new ArrayList<>();

    private ModList(String... extraModIds) {
        mods.add(new ModInfo("minecraft", "Minecraft"));
        mods.add(new ModInfo("neoforge", "NeoForge"));
        mods.add(new ModInfo("globalvillages", "Global Villages"));
        for (String id : extraModIds) {
            if (!isLoaded(id)) {
                mods.add(new ModInfo(id, id));
            }
        }
    }

    /** Host side: sets the list to the three base mods plus the given ids. */
    public static void init(String... extraModIds) {
        instance = new ModList(extraModIds);
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.stream().anyMatch(m -> m.getNamespace().equals(modId));
    }

    public List<ModInfo> getMods() {
        return Collections.unmodifiableList(mods);
    }

    public static final class ModInfo {
        private final String modId;
        private final String displayName;

        public ModInfo(String modId, String displayName) {
            this.modId = modId;
            this.displayName = displayName;
        }

        public String getNamespace() {
            return modId;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
