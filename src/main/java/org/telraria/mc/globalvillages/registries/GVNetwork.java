/*
 * Registers the village center sync payload on the mod bus as a server-to-client message under
 * protocol version "1". Incoming packets are decoded with VillageCenterSyncPacket.STREAM_CODEC.
 * They are then passed to a client handler that moves the work onto the main thread before the
 * packet updates the open screen.
 */
package org.telraria.mc.globalvillages.registries;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.DirectionalPayloadHandler;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.telraria.mc.globalvillages.GlobalVillagesMod;
import org.telraria.mc.globalvillages.network.sync.VillageCenterSyncPacket;

@EventBusSubscriber(
        modid = GlobalVillagesMod.MOD_ID,
        bus = EventBusSubscriber.Bus.MOD
)
public class GVNetwork {
    /**
     * This holds the same id as VillageCenterSyncPacket.TYPE, but the registration below uses TYPE
     * directly.
     */
    public static final ResourceLocation VILLAGE_CENTER_SYNC_ID = ResourceLocation.fromNamespaceAndPath(GlobalVillagesMod.MOD_ID, "village_center_sync");

    @SubscribeEvent
    public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // "1" is the version for this registrar's payloads. Raising it when the packet layout
        // changes keeps mismatched client and server builds from exchanging it.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                // The type of the data to send
                VillageCenterSyncPacket.TYPE,
                // The codec used to read/write the data
                VillageCenterSyncPacket.STREAM_CODEC,
                // A new instance of the handler
                new DirectionalPayloadHandler<>(
                        GVNetwork::handleVillageCenterSyncOnClient,
                        null
                )
        );
    }

    /**
     * Payload handlers can be called off the main thread. enqueueWork defers handle so its access
     * to the client screen runs on the main thread.
     */
    private static void handleVillageCenterSyncOnClient(final VillageCenterSyncPacket data, final IPayloadContext context) {
        // Do something with the data, on the main thread
        context.enqueueWork(() -> data.handle(context));
    }
}
