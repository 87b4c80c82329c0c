// Stand-in for the host's (Minecraft 1.21.1) class: chat and screen text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, new TranslatableContents(key));
    }

    static MutableComponent empty() {
        return literal("");
    }
}
