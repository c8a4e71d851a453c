// Stand-in for the host's net.minecraft.network.FriendlyByteBuf: packet bytes, kept in a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public byte readByte() {
        return source.readByte();
    }

    /** Writes the array's length, then its bytes. */
    public void m_130087_(byte[] bytes) {
        // A four-byte length; the real buffer writes a VarInt.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    public byte[] m_130052_() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        return bytes;
    }
}
