/*
 * Carries a village's data and a scanning flag from server to client. STREAM_CODEC writes the
 * VillageData through VillageData.CODEC, then the boolean, and reads them back in the same order
 * into a new record. On the client, handle hands both values to the village center screen if that
 * screen is the one open. Otherwise the update is dropped.
 */
package org.telraria.mc.globalvillages.network.sync;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.client.gui.screens.VillageCenterContainerScreen;
import org.telraria.mc.globalvillages.savedata.VillageData;

public record VillageCenterSyncPacket(VillageData villageData, boolean isScanning) implements CustomPacketPayload {
    /**
     * The path matches GVNetwork.VILLAGE_CENTER_SYNC_ID, but registration in GVNetwork uses this
     * TYPE.
     */
    public static final Type<VillageCenterSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "village_center_sync"));
    private static final String NO_DATA_YET = "NO_DATA_YET";

    /**
     * Returns the string form produced by VillageData.encode, not the object itself.
     */
    public String getVillageData() {
        return this.villageData.encode();
    }

    /**
     * The pair order fixes the wire order, villageData then isScanning, and the constructor
     * receives them in that order. Reordering one side without the other breaks decoding.
     */
    public static final StreamCodec<ByteBuf, VillageCenterSyncPacket> STREAM_CODEC = StreamCodec.composite(
            VillageData.CODEC, VillageCenterSyncPacket::villageData,
            ByteBufCodecs.BOOL, VillageCenterSyncPacket::isScanning,
            VillageCenterSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * GVNetwork queues this call onto the main thread, so reading Minecraft.screen here is done
     * there.
     */
    public void handle(IPayloadContext context){
        Minecraft mc = Minecraft.getInstance();
        // If the player has closed the screen or opened another one, nothing is updated.
        if (mc.screen instanceof VillageCenterContainerScreen villageCenterContainerScreen) {
            villageCenterContainerScreen.setVillageData(this.villageData, this.isScanning);
        }
    }
}
