// Stand-in for the host's (Minecraft 1.21.1) class: paints text, textures and fills into an AWT image of the window size.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private static final Map<String, Optional<BufferedImage>> TEXTURES = new ConcurrentHashMap<>();
    private static final int MISSING = 0xFFFF00FF;

    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnTexts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setComposite(AlphaComposite.SrcOver);
    }

    public BufferedImage getImage() {
        return image;
    }

    public List<String> getDrawnTexts() {
        return Collections.unmodifiableList(drawnTexts);
    }

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, (float) x, (float) y, color, shadow);
    }

    /** Draws the text with its top-left at (x, y) under the pose; returns the x after the text. */
    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        if (text == null) return (int) x;
        drawnTexts.add(text);
        // Only a zero top byte counts as no alpha here, whereas Minecraft's Font also makes a
        // colour opaque when just its top six bits are zero.
        int argb = (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
        g.setTransform(pose.last());
        g.setFont(font.awtFont());
        float baseline = y + 7;
        if (shadow) {
            int rgb = argb & 0xFFFFFF;
            int dark = ((rgb >> 16 & 0xFF) / 4) << 16 | ((rgb >> 8 & 0xFF) / 4) << 8 | (rgb & 0xFF) / 4;
            g.setColor(new Color(argb & 0xFF000000 | dark, true));
            g.drawString(text, x + 1, baseline + 1);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, baseline);
        return (int) x + font.width(text) + (shadow ? 1 : 0);
    }

    /** Draws the region (u, v, width, height) of a texture sized textureWidth x textureHeight at (x, y). */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Colour and blending set through RenderSystem are not applied here, whereas in Minecraft
        // setShaderColor tints what blit draws.
        g.setTransform(pose.last());
        Optional<BufferedImage> img = TEXTURES.computeIfAbsent(texture.getNamespace() + "/" + texture.getPath(),
                key -> load("assets/" + key));
        if (img.isEmpty()) {
            // A missing texture becomes a flat magenta rectangle, unlike Minecraft's magenta and
            // black checkerboard.
            g.setColor(new Color(MISSING, true));
            g.fillRect(x, y, width, height);
            return;
        }
        BufferedImage tex = img.get();
        double sx = (double) tex.getWidth() / textureWidth, sy = (double) tex.getHeight() / textureHeight;
        g.drawImage(tex, x, y, x + width, y + height, (int) Math.round(u * sx), (int) Math.round(v * sy),
                (int) Math.round((u + width) * sx), (int) Math.round((v + height) * sy), null);
    }

    /** Fills the rectangle between the two corners with an ARGB colour. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setTransform(pose.last());
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    private static Optional<BufferedImage> load(String path) {
        ClassLoader loader = GuiGraphics.class.getClassLoader();
        InputStream in = loader.getResourceAsStream(path);
        if (in == null && Thread.currentThread().getContextClassLoader() != null)
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null) return Optional.empty();
        try (InputStream stream = in) {
            return Optional.ofNullable(ImageIO.read(stream));
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
