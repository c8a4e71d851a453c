package com.fendebex.network;

import com.fendebex.ClientSlotData;
import com.fendebex.SlotAssignments;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: the full per-slot category assignment (36 slots). */
public class SyncPacket {
    private final byte[] data;

    public SyncPacket(byte[] data) {
        this.data = data;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130087_(data);
    }

    public static SyncPacket decode(FriendlyByteBuf buf) {
        return new SyncPacket(buf.m_130052_());
    }

    public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Copy inbound assignments; slots the payload omits are cleared to -1.
            for (int i = 0; i < SlotAssignments.SLOTS; i++) {
                // Widening a byte keeps its sign, so a byte -1 stays -1; entries beyond index 35
                // are ignored.
                ClientSlotData.set(i, i < msg.data.length ? msg.data[i] : -1);
            }
        });
        context.setPacketHandled(true);
    }
}
