// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: encodes each packet to bytes, decodes it by id and hands it to its handler on the other side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final boolean versionsAgree;

    public SimpleChannel(Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // Checks this side's own version against both predicates once; Forge instead tests the
        // remote side's version when connecting.
        versionsAgree = clientAccepts.test(version.get()) && serverAccepts.test(version.get());
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    /** Client to server: handled with the connected player as sender. */
    public <M> void sendToServer(M msg) {
        ServerPlayer player = NetworkRegistry.connected();
        if (player != null) deliver(msg, player);
    }

    /** Server to client: reaches this process's client only when the target is its player. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        ServerPlayer player = NetworkRegistry.connected();
        if (player != null && player == target.player()) deliver(msg, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(msg.getClass());
        if (out == null) throw new IllegalArgumentException("unregistered packet " + msg.getClass().getName());
        // A version mismatch silently drops each packet here, after the registration check,
        // instead of refusing the connection as Forge does.
        if (!versionsAgree) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.id());
        out.encoder().accept(msg, buf);
        Message<Object> in = (Message<Object>) byId.get((int) buf.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler().accept(in.decoder().apply(buf), () -> context);
    }
}
