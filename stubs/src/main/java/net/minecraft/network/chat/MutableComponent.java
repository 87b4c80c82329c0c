// Stand-in for the host's (Minecraft 1.21.1) class: a literal or translatable text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final String text;
    private final TranslatableContents contents;

    MutableComponent(String text, TranslatableContents contents) {
        this.text = text;
        this.contents = contents;
    }

    /** A translatable text resolves through the current language, falling back to its key. */
    @Override
    public String getString() {
        return contents != null ? Language.getInstance().getOrDefault(contents.getKey()) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
