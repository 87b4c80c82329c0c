// Stand-in for the host's (Minecraft 1.21.1) class: a buffer of extra menu data; only a parameter type here.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }
}
