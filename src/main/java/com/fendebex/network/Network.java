/*
 * Holds the mod's single network channel and sends slot assignments to clients. register() gives
 * the two packet types ids in call order, and sync() packs a player's assignments into one byte
 * each before sending them to that player only.
 */
package com.fendebex.network;

import com.fendebex.Fendebex;
import com.fendebex.SlotAssignments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Client ↔ server packets for slot/category data. */
public final class Network {

    private static final String VERSION = "1";

    /**
     * Client and server accept a peer only if its version string equals "1" exactly.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Fendebex.MOD_ID, "main"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    private Network() {}

    /** Registers all packets on the channel. */
    public static void register() {
        int id = 0;
        // Ids come from registration order (SetSlotPacket 0, SyncPacket 1), so reordering these
        // lines changes the wire ids on both sides.
        CHANNEL.registerMessage(id++, SetSlotPacket.class, SetSlotPacket::encode, SetSlotPacket::decode, SetSlotPacket::handle);
        CHANNEL.registerMessage(id++, SyncPacket.class, SyncPacket::encode, SyncPacket::decode, SyncPacket::handle);
    }

    /** Sends this player's slot assignments to their client. */
    public static void sync(ServerPlayer sp) {
        int[] assignments = SlotAssignments.get(sp);
        byte[] bytes = new byte[assignments.length];
        // The cast keeps the low 8 bits, so -1 stays -1 but 200 becomes -56.
        for (int i = 0; i < assignments.length; i++) bytes[i] = (byte) assignments[i];
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new SyncPacket(bytes));
    }
}
