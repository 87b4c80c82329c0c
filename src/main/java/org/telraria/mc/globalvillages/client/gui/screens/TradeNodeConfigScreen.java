/*
 * Book-style screen for a trade node that switches between three pages, held in currentScreen:
 * main menu, trade config and send trader. init, and every widget clear, recompute the page
 * positions from leftPos/topPos. The main menu adds two buttons that switch pages, and a click on
 * the back-button square returns to the main menu. On the config page, the background pass asks
 * the menu once to add inventory slots, and it removes them once the main menu is shown again.
 */
package org.telraria.mc.globalvillages.client.gui.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import org.telraria.mc.globalvillages.GVFontUtil;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.GlobalConstants;
import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.client.gui.containers.TradeConfigContainer;

public class TradeNodeConfigScreen extends AbstractContainerScreen<TradeConfigContainer> implements GlobalConstants {

    // resource locations
    private static final ResourceLocation GUI_BOOK = ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "textures/screens/gui_book.png");
    private static final ResourceLocation GUI_BACK_BUTTON = ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "textures/screens/gui_back_button.png");
    private static final ResourceLocation GUI_ITEM_SLOT = ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "textures/screens/gui_book_item_slot.png");

    // properties
    private static final int BACK_BUTTON_SIZE = 16;

    private final GVFontUtil fontUtil;
    private final Player player;
    private int pageTop;
    private int firstPageLeft;
    private int secondPageLeft;
    private int backButtonX;
    private int backButtonY;
    private int inventoryX;
    private int inventoryY;

    private TradeScreens currentScreen;
    private TradeItemConfigScreen itemConfigScreen;

    /**
     * Records whether the menu currently holds the inventory slots, so showPlayerInventory runs
     * only once per visit to the config page.
     */
    private boolean isInventoryVisable = false;

    public TradeNodeConfigScreen(TradeConfigContainer container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.player = inventory.player;
        this.fontUtil = new GVFontUtil();
        // These sizes only drive the centering of leftPos/topPos in super.init. Example: a window
        // 480 wide gives leftPos 152, and the 400-pixel book is drawn from x 39.
        this.imageWidth = 176;
        this.imageHeight = 166;
        this.itemConfigScreen = new TradeItemConfigScreen(GUI_ITEM_SLOT, fontUtil);
        this.currentScreen = TradeScreens.MAIN_MENU;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Order matters. The background comes first, then super.render (which runs renderBg,
        // widgets and slots), then the page overlays, then the tooltip on top.
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);

        // render gui elements (buttons etc)
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        // render custom gui components
        if (this.currentScreen == TradeScreens.CONFIG) {
            // Drawn after super.render, so the text appears above the book and slots.
            this.itemConfigScreen.render(guiGraphics);
        } else if (this.currentScreen == TradeScreens.SEND_TRADER) {
            renderSendTraderScreen(guiGraphics, partialTicks, mouseX, mouseY);
        }

        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }


    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // render main gui book
        guiGraphics.blit(GUI_BOOK, this.leftPos - 113, this.topPos - 23, 0f, 0f, 400, 200, 400, 200);

        // render custom gui components
        if (this.currentScreen == TradeScreens.CONFIG) {
            this.itemConfigScreen.renderBackground(guiGraphics);
            renderBackButton(guiGraphics);
            renderPlayerInventory(guiGraphics);
            if (!isInventoryVisable) {
                // Slot positions are relative to leftPos/topPos, so the absolute inventory
                // position is converted back, one pixel inside the drawn slot texture. Example:
                // inventoryX = leftPos + 99 gives relative x 100, and inventoryY = topPos + 65
                // gives relative y 66.
                this.menu.showPlayerInventory(inventoryX + 1 - this.leftPos, inventoryY + 1 - this.topPos);
                isInventoryVisable = true;
            }
        } else if (this.currentScreen == TradeScreens.SEND_TRADER) {
            renderSendTraderScreen(guiGraphics, partialTicks, mouseX, mouseY);
        } else if (isInventoryVisable) {
            this.menu.hidePlayerInventory();
            isInventoryVisable = false;
        }

        RenderSystem.disableBlend();
    }

    private void renderBackButton(GuiGraphics guiGraphics) {
        guiGraphics.blit(GUI_BACK_BUTTON, this.backButtonX, this.backButtonY, 0f, 0f, BACK_BUTTON_SIZE, BACK_BUTTON_SIZE, BACK_BUTTON_SIZE, BACK_BUTTON_SIZE);
    }

    private void renderSendTraderScreen(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        renderBackButton(guiGraphics);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 256 is the GLFW code for the Escape key, which closes the container straight away.
        if (keyCode == 256) {
            this.minecraft.player.closeContainer();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void containerTick() {
        super.containerTick();
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    protected void renderPlayerInventory(GuiGraphics guiGraphics) {
        // The label sits 13 pixels above the first slot row: pageTop + 62 against inventoryY =
        // pageTop + 75.
        fontUtil.drawString(guiGraphics, "Player inventory", secondPageLeft + 5f, pageTop + 62f, TEXT_COLOR, 1.1f);

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Mirrors the layout in TradeConfigContainer.showPlayerInventory, including the
                // fixed 58-pixel hotbar offset, so the real slots sit one pixel inside these
                // textures.
                int slotX = inventoryX + j * ITEM_SLOT_SIZE;
                int slotY = inventoryY + i * ITEM_SLOT_SIZE;
                guiGraphics.blit(GUI_ITEM_SLOT, slotX, slotY, 0f, 0f, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE);
            }
        }
        for (int k = 0; k < 9; ++k) {
            int slotX = inventoryX + k * ITEM_SLOT_SIZE;
            int slotY = inventoryY + 58;
            guiGraphics.blit(GUI_ITEM_SLOT, slotX, slotY, 0f, 0f, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE, ITEM_SLOT_SIZE);
        }
    }

    @Override
    public void init() {
        // super.init must run first because it sets leftPos/topPos, which initMainScreen's
        // clearWidgets uses to lay out the pages. init also runs on a window resize, so resizing
        // returns to the main menu.
        super.init();

        initMainScreen();
    }

    private void intPagePostions() {
        GVLogger.info("Screen size: %sx%s", this.width, this.height);
        GVLogger.info("Pos size: (%s, %s)", this.leftPos, this.topPos);

        // Worked example with topPos 40 and leftPos 152: pageTop 30, firstPageLeft 62,
        // secondPageLeft 246, inventory at (251, 105) and back button at (402, 186).
        this.pageTop = this.topPos - 10;
        this.firstPageLeft = this.leftPos - 90;
        this.secondPageLeft = this.firstPageLeft + 184;

        this.inventoryX = this.secondPageLeft + 5;
        this.inventoryY = this.pageTop + 75;

        this.backButtonX = this.secondPageLeft + 156;
        this.backButtonY = this.pageTop + 156;

        // Passes the new coordinates to the config-page helper, so its drawing follows any resize.
        this.itemConfigScreen.updatePosition(pageTop, firstPageLeft, secondPageLeft);
    }

    private void initMainScreen() {
        // Because clearWidgets is overridden to recompute positions, the buttons below use the
        // current coordinates.
        this.clearWidgets();

        this.currentScreen = TradeScreens.MAIN_MENU;

        Button btnToConfigScreen = Button
                .builder(Component.literal("Configure trades"), button -> showConfigScreen())
                .pos(this.firstPageLeft + 20, this.pageTop + 5)
                .size(130, 20)
                .build();

        Button btnToSendTraderScreen = Button
                .builder(Component.literal("Send trader"), button -> showSendTraderScreen())
                .pos(this.firstPageLeft + 20, this.pageTop + 30)
                .size(130, 20)
                .build();

        this.addRenderableWidget(btnToConfigScreen);
        this.addRenderableWidget(btnToSendTraderScreen);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The hit test does not depend on currentScreen. A click inside the square on any page
        // rebuilds the main menu and is consumed before widgets or slots receive it.
        if (mouseX >= backButtonX && mouseX <= backButtonX + BACK_BUTTON_SIZE &&
                mouseY >= backButtonY && mouseY <= backButtonY + BACK_BUTTON_SIZE) {
            initMainScreen();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }


    @Override
    protected void clearWidgets() {
        // Every widget clear also recomputes the layout, so init and each page switch refresh
        // positions in one place.
        super.clearWidgets();
        this.intPagePostions();
    }

    private void showConfigScreen() {
        // Removes the main menu buttons. The config page adds no widgets and draws through
        // itemConfigScreen and renderBg.
        this.clearWidgets();
        this.currentScreen = TradeScreens.CONFIG;

    }

    private void showSendTraderScreen() {
        this.clearWidgets();
        this.currentScreen = TradeScreens.SEND_TRADER;
    }
}
