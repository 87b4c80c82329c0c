// Stand-in for the host's (Minecraft 1.21.1) class: render state calls, which do nothing here (GuiGraphics paints with AWT).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void setShaderColor(float r, float g, float b, float a) {}

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void disableBlend() {}
}
