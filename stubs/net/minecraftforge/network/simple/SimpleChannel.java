// Stand-in of Forge's net.minecraftforge.network.simple.SimpleChannel (a mod's message channel).
package net.minecraftforge.network.simple;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * One process holds both sides, so sending is: encode into a FriendlyByteBuf (Unpooled.buffer()), then at once
 * decode it and call the registered handler with a NetworkEvent.Context for the receiving side. Work the
 * handler enqueues waits in NetworkEvent.CLIENT_WORK / SERVER_WORK until the host's tick drains it.
 * A message sent the wrong way for its registered direction, or of an unregistered class, throws.
 */
public class SimpleChannel {
    /**
     * Host: the server player on whose connection sendToServer messages arrive (the client's player).
     * Default: the first player of the current server's player list; null if there is none.
     */
    public static Supplier<ServerPlayer> clientConnectionPlayer = () -> {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        return players.isEmpty() ? null : players.get(0);
    };

    private final ResourceLocation name;
    private final String version;
    private final boolean versionAccepted;
    private final IndexedMessageCodec codec = new IndexedMessageCodec();
    private long sentToClient;
    private long sentToServer;

    /** Host: made by NetworkRegistry.newSimpleChannel. */
    public SimpleChannel(ResourceLocation name, String version, boolean versionAccepted) {
        this.name = name;
        this.version = version;
        this.versionAccepted = versionAccepted;
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType,
            BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        return codec.addCodecIndex(index, messageType, encoder, decoder, messageConsumer, networkDirection);
    }

    /** Host: the registered message classes by index. */
    public Map<Integer, Class<?>> messageTypes() {
        return codec.types();
    }

    /** Server -> the target's players (each gets its own decoded copy). */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.recipients()) {
            deliver(message, target.getDirection(), null);
            sentToClient++;
        }
    }

    /** Client -> server; the handler's context has the client's server player as sender. */
    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = clientConnectionPlayer.get();
        if (sender == null) throw new IllegalStateException("sendToServer on " + name + ": not connected to a server");
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
        sentToServer++;
    }

    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        if (!versionAccepted) {
            throw new IllegalStateException("Channel " + name + " version " + version + " is refused by its acceptance predicates");
        }
        IndexedMessageCodec.MessageHandler<MSG> h = codec.forType(message.getClass());
        if (h.getDirection().isPresent() && h.getDirection().get() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " is registered for "
                    + h.getDirection().get() + " but was sent " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer()); // unpooled heap buffer: garbage-collected
        codec.encode(message, buf);
        // The handler runs on the sending thread before send returns; Forge runs it later, on the
        // receiver's network thread.
        codec.consume(buf, new NetworkEvent.Context(direction, sender));
    }
}
