// Stand-in for NeoForge 21.1's class: sends payloads through their registered codec (Netty buffer) to this process's client.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PacketDistributor {
    private static final Logger LOG = LoggerFactory.getLogger(PacketDistributor.class);

    private PacketDistributor() {}

    /**
     * Each payload crosses its codec; the decoded copy goes to the client handler when the player
     * is the one this process's client plays (Minecraft.getInstance().player). Other players'
     * clients are not in this process, so their copies are dropped after decoding.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... others) {
        send(player, payload);
        for (CustomPacketPayload p : others) send(player, p);
    }

    private static void send(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.registration(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        deliver(reg, payload, player == Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> reg, CustomPacketPayload payload, boolean toClient) {
        ByteBuf buf = Unpooled.buffer();
        T received;
        try {
            reg.codec().encode(buf, (T) payload);
            received = reg.codec().decode(buf);
            if (buf.isReadable()) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + reg.type().id());
        } finally {
            buf.release();
        }
        if (toClient) reg.handler().handle(received, CLIENT_CONTEXT);
    }

    private static final IPayloadContext CLIENT_CONTEXT = new IPayloadContext() {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LOG.error("Payload task failed", e);
                return CompletableFuture.failedFuture(e);
            }
        }

        @Override
        public Player player() {
            return Minecraft.getInstance().player;
        }
    };
}
