// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: where a server packet goes.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    /** To one player's client. */
    public static final PacketDistributor PLAYER = new PacketDistributor();

    private PacketDistributor() {}

    public PacketTarget with(Supplier<ServerPlayer> player) {
        return new PacketTarget(player.get());
    }

    public record PacketTarget(ServerPlayer player) {}
}
