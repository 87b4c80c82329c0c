/*
 * Helper that draws the trade item configuration page inside the trade book screen; it is not a
 * Screen itself. The owning screen passes in page coordinates through updatePosition. On each
 * frame it calls renderBackground during its background pass for the slot texture, then render
 * afterwards for the text.
 */
package org.telraria.mc.globalvillages.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.telraria.mc.globalvillages.GVFontUtil;
import org.telraria.mc.globalvillages.GlobalConstants;
import org.telraria.mc.globalvillages.savedata.TradeConfigItem;

public class TradeItemConfigScreen implements GlobalConstants {

    private final ResourceLocation guiItemSlot;
    private final GVFontUtil fontUtil;

    private int pageTop;
    private int firstPageLeft;
    private int secondPageLeft;
    private List<TradeConfigItem> tradeItems = new ArrayList<>();

    public TradeItemConfigScreen(ResourceLocation guiItemSlot, GVFontUtil fontUtil) {
        this.guiItemSlot = guiItemSlot;
        this.fontUtil = fontUtil;
    }

    /**
     * Call this before rendering. Until then every offset is 0, so drawing lands near the top-left
     * corner of the window.
     */
    public void updatePosition(int pageTop, int firstPageLeft, int secondPageLeft) {
        this.pageTop = pageTop;
        this.firstPageLeft = firstPageLeft;
        this.secondPageLeft = secondPageLeft;
    }

    public void renderBackground(GuiGraphics guiGraphics) {
        int top = pageTop + 30;
        int left = firstPageLeft + 5;
        // Draws the whole slot texture at its native ITEM_SLOT_SIZE square. It sits at pageTop +
        // 30 and firstPageLeft + 5, to the left of the "Add new item" text, which render places at
        // pageTop + 35 and firstPageLeft + 25.
        guiGraphics.blit(this.guiItemSlot, left, top, 0f, 0f, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE);

    }

    public void render(GuiGraphics guiGraphics) {
        int top = pageTop + 5;
        int left = firstPageLeft + 5;

        fontUtil.drawString(guiGraphics, "Trade config", left + 40f, top, HEADING_2_COLOR, 1.3f, false);

        top += 30;
        fontUtil.drawString(guiGraphics, "Add new item", left + 20f, top, TEXT_COLOR);
    }
}
