// Stand-in of Forge's net.minecraftforge.network.NetworkEvent (network events; Context = what a message handler is given).
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Host queues: Context.enqueueWork puts client-received work in CLIENT_WORK and server-received work in
 * SERVER_WORK (with its future). The host drains them on its own thread: runClientWork() once per client
 * tick, runServerWork() once per server tick. Work enqueued while draining runs in the same drain.
 */
public class NetworkEvent extends Event {
    /** Host: one unit of queued work and the future enqueueWork returned for it. */
    public record QueuedWork(Runnable work, CompletableFuture<Void> future) {
    }

    public static final Queue<QueuedWork> CLIENT_WORK = new ArrayDeque<>();
    public static final Queue<QueuedWork> SERVER_WORK = new ArrayDeque<>();

    /** Host: runs the client-received work queued so far; returns how many ran. */
    public static int runClientWork() {
        return drain(CLIENT_WORK);
    }

    /** Host: runs the server-received work queued so far; returns how many ran. */
    public static int runServerWork() {
        return drain(SERVER_WORK);
    }

    private static int drain(Queue<QueuedWork> queue) {
        int n = 0;
        while (true) {
            QueuedWork w;
            synchronized (queue) {
                w = queue.poll();
            }
            if (w == null) return n;
            n++;
            try {
                w.work().run();
                w.future().complete(null);
            } catch (RuntimeException | Error e) {
                w.future().completeExceptionally(e);
                throw e;
            }
        }
    }

    /**
     * Forge's Context also has getDirection(), which this one lacks.
     */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** Host: direction the message travelled; sender = the sending player for server-bound messages, else null. */
        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** The player who sent a server-bound message; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Queues work for the receiving side's main thread (see the host queues above). */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> f = new CompletableFuture<>();
            Queue<QueuedWork> queue = direction.getReceptionSide().isClient() ? CLIENT_WORK : SERVER_WORK;
            synchronized (queue) {
                queue.add(new QueuedWork(runnable, f));
            }
            return f;
        }

        /**
         * Nothing here reads this flag; Forge reads it once the handler returns.
         */
        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
