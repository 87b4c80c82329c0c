/*
 * Screen that shows a village's scan results on a scroll background. Data arrives through
 * setVillageData, together with a flag telling whether a scan is running. On each frame,
 * renderLabels draws it as rows of labels and values and moves a vertical cursor down after each
 * row. Until data is set, it shows a not-available message. The screen adds no slots or widgets.
 */
package org.telraria.mc.globalvillages.client.gui.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.telraria.mc.globalvillages.GVFontUtil;
import org.telraria.mc.globalvillages.GlobalConstants;
import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.client.gui.containers.VillageCenterGuiContainer;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillagerProfessionCount;

public class VillageCenterContainerScreen extends AbstractContainerScreen<VillageCenterGuiContainer> implements GlobalConstants {
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "textures/screens/scroll.png");

    /**
     * The background is wider than imageWidth, so renderBg centers it on the full screen width
     * rather than on leftPos.
     */
    private static final int BG_WIDTH = 300;
    private static final int BG_HEIGHT = 330;

    private final GVFontUtil fontUtil;
    private VillageData villageData;
    private boolean isScanning;

    public VillageCenterContainerScreen(VillageCenterGuiContainer container, Inventory inv, Component title) {
        super(container, inv, title);
        // These sizes drive leftPos/topPos, which position the labels. Example: a 480×270 window
        // gives leftPos 112 and topPos 7.
        this.imageWidth = 256;
        this.imageHeight = 256;
        this.fontUtil = new GVFontUtil();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
        // super.render runs renderBg, then calls renderLabels with the pose translated to
        // leftPos/topPos.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Example: width 480 gives x 90, which is 22 pixels left of leftPos 112. The scroll starts
        // 15 pixels above topPos.
        int x = (this.width - BG_WIDTH) / 2;
        guiGraphics.blit(BACKGROUND_TEXTURE, x, this.topPos - 15, 0f, 0f, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);

        RenderSystem.disableBlend();
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates here are relative to leftPos/topPos, because of the translation applied
        // before renderLabels.
        String heading = "Village info";
        float scale = 1.5f;

        float currentTop = 5f;
        float leftX = 40f;
        // Count values sit 150 pixels to the right of their labels, while the name and type values
        // use a closer 80-pixel offset.
        float secondX = leftX + 150f;
        float x = 57f;

        fontUtil.drawString(guiGraphics, heading, x, currentTop, HEADING_1_COLOR, scale, true);

        currentTop += 50f;

        // The value is null until the first setVillageData call with data.
        if (villageData == null) {
            scale = 0.9f;
            fontUtil.drawString(guiGraphics, "Village scan data not available yet.", leftX, currentTop, TEXT_COLOR, scale);
        } else {
            scale = 0.93f;

            // The name and type rows are skipped when null or empty. The type row then adds 25 to
            // leave a gap before the counts.
            if (villageData.getName() != null && !villageData.getName().isEmpty()) {
                fontUtil.drawString(guiGraphics, "Name: ", leftX, currentTop, TEXT_COLOR, scale);
                fontUtil.drawString(guiGraphics, "" + villageData.getName(), leftX + 80f, currentTop, TEXT_COLOR, scale);
                currentTop += 10f;
            }

            if (villageData.getTypeName() != null && !villageData.getTypeName().isEmpty()) {
                fontUtil.drawString(guiGraphics, "Village type: ", leftX, currentTop, TEXT_COLOR, scale);
                fontUtil.drawString(guiGraphics, "" + villageData.getTypeName(), leftX + 80f, currentTop, TEXT_COLOR, scale);
                currentTop += 25f;
            }

            scale = 0.9f;

            fontUtil.drawString(guiGraphics, "# Additional storage: ", leftX, currentTop, TEXT_COLOR, scale);
            fontUtil.drawString(guiGraphics, "" + villageData.getNumberOfContainers(), secondX, currentTop, TEXT_COLOR, scale);
            currentTop += 10f;

            fontUtil.drawString(guiGraphics, "# Doors: ", leftX, currentTop, TEXT_COLOR, scale);
            fontUtil.drawString(guiGraphics, "" + villageData.getNumberOfDoors(), secondX, currentTop, TEXT_COLOR, scale);
            currentTop += 10f;

            fontUtil.drawString(guiGraphics, "# Beds: ", leftX, currentTop, TEXT_COLOR, scale);
            fontUtil.drawString(guiGraphics, "" + villageData.getNumberOfBeds(), secondX, currentTop, TEXT_COLOR, scale);
            currentTop += 10f;

            fontUtil.drawString(guiGraphics, "# Villagers: ", leftX, currentTop, TEXT_COLOR, scale);
            fontUtil.drawString(guiGraphics, "" + villageData.getVillagersCount(), secondX, currentTop, TEXT_COLOR, scale);
            currentTop += 15f;

            // The unemployed row is always drawn and shows 0 when the map has no PROFESSION_NONE
            // entry. A null professions map would throw here.
            VillagerProfessionCount unemployed = villageData.getProfessions().get(PROFESSION_NONE);
            fontUtil.drawString(guiGraphics, " - Unemployed:", leftX + 3f, currentTop, TEXT_COLOR, scale);
            if (unemployed != null) {
                fontUtil.drawString(guiGraphics, "" + unemployed.getCount(), secondX, currentTop, TEXT_COLOR, scale);
            } else {
                fontUtil.drawString(guiGraphics, "0", secondX, currentTop, TEXT_COLOR, scale);
            }
            currentTop += 12f;

            // Draws every other profession in the map's iteration order, one 10-pixel row each,
            // with no limit on the number of rows.
            for (Map.Entry<String, VillagerProfessionCount> entry : villageData.getProfessions().entrySet()) {
                if (!PROFESSION_NONE.equals(entry.getKey())) {
                    String profession = entry.getKey();
                    // Drops everything up to the first colon: "minecraft:farmer" becomes "farmer".
                    // A key with no colon stays whole, since indexOf returns -1 and substring then
                    // starts at 0.
                    profession = profession.substring(profession.indexOf(':') + 1);
                    fontUtil.drawString(guiGraphics, String.format(" - %s:", profession), leftX + 3f, currentTop, TEXT_COLOR, scale);
                    fontUtil.drawString(guiGraphics, "" + entry.getValue().getCount(), secondX, currentTop, TEXT_COLOR, scale);
                    currentTop += 10f;
                }
            }

            // The scan notice follows the last profession row. It is inside the data branch, so it
            // shows only when data exists.
            if (isScanning) {
                x = 18f;
                fontUtil.drawString(guiGraphics, "Scan inprogress", x, currentTop, HEADING_1_COLOR, scale, true);
            }
        }

    }

    public VillageData getVillageData() {
        return villageData;
    }

    /**
     * Both values are replaced together. Passing null data shows the not-available message and
     * hides the scan notice whatever the flag says.
     */
    public void setVillageData(VillageData villageData, boolean isScanning) {
        this.villageData = villageData;
        this.isScanning = isScanning;
    }
}
