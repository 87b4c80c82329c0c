// Stand-in for NeoForge 21.1's class: one handler per side; here payloads only go server to client, so the client one runs.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record DirectionalPayloadHandler<T extends CustomPacketPayload>(IPayloadHandler<T> clientSide, IPayloadHandler<T> serverSide) implements IPayloadHandler<T> {
    @Override
    public void handle(T payload, IPayloadContext context) {
        if (clientSide == null) throw new IllegalStateException("No client-side handler for " + payload.type().id());
        clientSide.handle(payload, context);
    }
}
