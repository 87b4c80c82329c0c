/*
 * Wraps the client font to measure and draw text at a scale. Each draw pushes a pose, scales it
 * uniformly, draws at divided coordinates and pops it, so the scale does not leak into later
 * rendering. The shorter overloads default to scale 1 and no shadow.
 */
package org.telraria.mc.globalvillages;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class GVFontUtil {
	
	private final Minecraft minecraft;
	/**
	 * Taken from the client instance at construction, so this class needs the client to exist.
	 */
	private final Font fontRenderer;
	
	public GVFontUtil() {
		this.minecraft = Minecraft.getInstance();
		this.fontRenderer = minecraft.font;
	}
	
	/**
	 * Width after scaling, e.g. text 50 units wide at scale 0.5 gives 25.
	 */
	public float getStringWidth(String text, float scale) {
		return fontRenderer.width(text) * scale;
	}
	
	public void drawString(GuiGraphics guiGraphics, String text, float x, float y, int color) {
		drawString(guiGraphics, text, x, y, color, 1.0f, false);
	}
	
	public void drawString(GuiGraphics guiGraphics, String text, float x, float y, int color, float scale) {
		drawString(guiGraphics, text, x, y, color, scale, false);
	}
	
	public void drawString(GuiGraphics guiGraphics, String text, float x, float y, int color, float scale, boolean showShadow) {
		// For example, x 100 at scale 2 becomes 50, which the scaled pose maps back to 100.
		float scaledX = x / scale;
		float scaledY = y / scale;
		PoseStack poseStack = guiGraphics.pose();
		poseStack.pushPose();
		// Scale the pose; the position is divided by the scale so the text still starts at (x, y)
		poseStack.scale(scale, scale, scale);
		guiGraphics.drawString(fontRenderer, text, scaledX, scaledY, color, showShadow);
		poseStack.popPose();
	}
}
