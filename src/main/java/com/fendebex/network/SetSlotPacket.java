/*
 * Carries a client's request to put one slot in a category, as two signed bytes. The server checks
 * the slot and stores it, then sends the player's full assignments back.
 */
package com.fendebex.network;

import com.fendebex.SlotAssignments;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: assign {@code slot} to {@code category}. */
public class SetSlotPacket {
    private final int slot;
    private final int category;

    public SetSlotPacket(int slot, int category) {
        this.slot = slot;
        this.category = category;
    }

    public void encode(FriendlyByteBuf buf) {
        // writeByte keeps only the low 8 bits of each int.
        buf.writeByte(slot);
        buf.writeByte(category);
    }

    public static SetSlotPacket decode(FriendlyByteBuf buf) {
        // Fields are read in the order encode wrote them; readByte is signed, so 200 arrives as
        // -56.
        return new SetSlotPacket(buf.readByte(), buf.readByte());
    }

    public static void handle(SetSlotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The update runs later on the server thread, not the network thread.
        context.enqueueWork(() -> {
            ServerPlayer sp = context.getSender();
            if (sp == null) return;
            // The slot must fall within the player's assignment array.
            if (msg.slot < 0 || msg.slot >= SlotAssignments.get(sp).length) return;
            SlotAssignments.set(sp, msg.slot, msg.category);
            Network.sync(sp);
        });
        // The packet is marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
    }
}
