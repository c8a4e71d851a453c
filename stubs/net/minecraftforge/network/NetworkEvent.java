// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {}

    public static final class Context {
        private final ServerPlayer sender;
        private boolean handled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Runs the work on the receiving side; in process, at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** The player whose client sent the packet; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean value) {
            handled = value;
        }
    }
}
