// Stand-in of Forge's net.minecraftforge.network.simple.IndexedMessageCodec (a channel's messages by index and class; writes/reads them).
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/** Wire form of a message: its index as one unsigned byte, then what its encoder writes. */
public class IndexedMessageCodec {
    private final Map<Integer, MessageHandler<?>> byIndex = new LinkedHashMap<>();
    private final Map<Class<?>, MessageHandler<?>> byType = new LinkedHashMap<>();

    public static class MessageHandler<MSG> {
        private final int index;
        private final Class<MSG> messageType;
        private final BiConsumer<MSG, FriendlyByteBuf> encoder;
        private final Function<FriendlyByteBuf, MSG> decoder;
        private final BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer;
        private final Optional<NetworkDirection> networkDirection;

        MessageHandler(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                Optional<NetworkDirection> networkDirection) {
            this.index = index;
            this.messageType = messageType;
            this.encoder = encoder;
            this.decoder = decoder;
            this.messageConsumer = messageConsumer;
            this.networkDirection = networkDirection;
        }

        public Optional<NetworkDirection> getDirection() {
            return networkDirection;
        }
    }

    /** Host: the registered message classes by index. */
    synchronized Map<Integer, Class<?>> types() {
        Map<Integer, Class<?>> out = new LinkedHashMap<>();
        byIndex.forEach((i, h) -> out.put(i, h.messageType));
        return out;
    }

    synchronized <MSG> MessageHandler<MSG> addCodecIndex(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range 0..255: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " is already registered");
        if (byType.containsKey(messageType)) throw new IllegalArgumentException("Message class " + messageType.getName() + " is already registered");
        MessageHandler<MSG> h = new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, h);
        byType.put(messageType, h);
        return h;
    }

    @SuppressWarnings("unchecked")
    synchronized <MSG> MessageHandler<MSG> forType(Class<?> type) {
        MessageHandler<MSG> h = (MessageHandler<MSG>) byType.get(type);
        if (h == null) throw new IllegalArgumentException("Unregistered message class " + type.getName());
        return h;
    }

    @SuppressWarnings("unchecked")
    <MSG> void encode(MSG msg, FriendlyByteBuf buf) {
        MessageHandler<MSG> h = forType(msg.getClass());
        buf.writeByte(h.index);
        h.encoder.accept(msg, buf);
    }

    /** Reads one message and hands it to its handler; returns the decoded message. */
    @SuppressWarnings("unchecked")
    Object consume(FriendlyByteBuf buf, NetworkEvent.Context context) {
        int index = buf.readUnsignedByte();
        MessageHandler<Object> h;
        synchronized (this) {
            h = (MessageHandler<Object>) byIndex.get(index);
        }
        // An unknown index throws here, while Forge logs an error and drops the message.
        if (h == null) throw new IllegalStateException("Received invalid discriminator byte " + index);
        Object msg = h.decoder.apply(buf);
        if (buf.readableBytes() != 0) {
            System.err.println("[network] message " + h.messageType.getSimpleName() + " left " + buf.readableBytes()
                    + " unread bytes (encode and decode disagree)");
        }
        h.messageConsumer.accept(msg, () -> context);
        return msg;
    }
}
