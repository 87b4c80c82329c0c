// Stand-in for the host's (Minecraft 1.21.1) class: the client font, measured and drawn with a java.awt.Font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    public final int lineHeight = 9;
    /**
     * Widths come from an 8-point AWT sans-serif font, so they differ from the widths of
     * Minecraft's bitmap glyphs.
     */
    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics;

    public Font() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(awtFont);
        g.dispose();
    }

    public int width(String text) {
        return text == null ? 0 : metrics.stringWidth(text);
    }

    public java.awt.Font awtFont() {
        return awtFont;
    }
}
