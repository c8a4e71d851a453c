// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: makes channels, and knows the one in-process connection.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static ServerPlayer connected;

    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        return new SimpleChannel(version, clientAccepts, serverAccepts);
    }

    /** Host setter: the server player whose client is this process's client (null: none). */
    public static void connect(ServerPlayer player) {
        connected = player;
    }

    public static ServerPlayer connected() {
        return connected;
    }
}
