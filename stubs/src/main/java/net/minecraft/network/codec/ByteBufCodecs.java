// Stand-in for the host's (Minecraft 1.21.1) class: the basic codecs the mod uses (UTF-8 string, boolean).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    /** Var-int byte length, then the UTF-8 bytes. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuf buf) {
            int length = readVarInt(buf);
            if (length < 0 || length > buf.readableBytes()) throw new IllegalStateException("Bad string length " + length);
            String s = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
            buf.skipBytes(length);
            return s;
        }

        public void encode(ByteBuf buf, String value) {
            // Nothing caps the length here; the game's STRING_UTF8 rejects strings over 32767
            // characters when writing and reading.
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    /** One byte, 1 or 0. */
    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf buf) { return buf.readBoolean(); }
        public void encode(ByteBuf buf, Boolean value) { buf.writeBoolean(value); }
    };

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }
}
