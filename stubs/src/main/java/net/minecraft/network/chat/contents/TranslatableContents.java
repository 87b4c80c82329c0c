// Stand-in for the host's (Minecraft 1.21.1) class: the translation key of a text.
package net.minecraft.network.chat.contents;

public class TranslatableContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
