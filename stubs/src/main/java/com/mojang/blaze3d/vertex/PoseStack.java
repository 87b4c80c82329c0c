// Stand-in for the host's (Minecraft 1.21.1) class: a stack of 2D transforms (AWT AffineTransform) used by GuiGraphics.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new AffineTransform());
    }

    public void pushPose() {
        stack.push(new AffineTransform(stack.peek()));
    }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    public void scale(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    public void translate(double x, double y, double z) {
        stack.peek().translate(x, y);
    }

    /** The current transform (live; copy it before keeping it). */
    public AffineTransform last() {
        return stack.peek();
    }
}
