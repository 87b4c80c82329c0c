// Stand-in for the host's (Minecraft 1.21.1) class: a screen over a menu, centred box, background, widgets, slot frames, labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;
    protected final T menu;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The game draws each slot's item stack here, while this stub draws only a grey frame for
        // each slot.
        for (Slot slot : java.util.List.copyOf(menu.slots)) {
            int x = leftPos + slot.x - 1, y = topPos + slot.y - 1;
            guiGraphics.fill(x, y, x + 18, y + 18, 0xFF373737);
            guiGraphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
        }
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(leftPos, topPos, 0);
        renderLabels(guiGraphics, mouseX, mouseY);
        guiGraphics.pose().popPose();
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title.getString(), 8, 6, 0x404040, false);
    }

    /**
     * The body is empty here, while the game draws the tooltip of the hovered slot's item.
     */
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {}

    public void containerTick() {}

    @Override
    public T getMenu() {
        return menu;
    }
}
