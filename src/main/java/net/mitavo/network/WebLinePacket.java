/*
 * Sends a web line to clients: the id of the entity it starts from, an anchor point and a
 * duration. encode writes entityId, x, y, z and duration in that order, and decode reads them back
 * in the same order through the constructor's left-to-right arguments. handle queues
 * ClientWebLines.add onto the main thread and runs it only on a client.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientWebLines;

/** Server -> clients: a web line from an entity to an anchor point, for a number of ticks. */
public class WebLinePacket {
    private final int entityId;
    private final double x;
    private final double y;
    private final double z;
    private final int duration;

    public WebLinePacket(int entityId, double x, double y, double z, int duration) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.duration = duration;
    }

    public static void encode(WebLinePacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.entityId);
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
        buf.m_130130_(m.duration);
    }

    public static WebLinePacket decode(FriendlyByteBuf b) {
        return new WebLinePacket(b.m_130242_(), b.readDouble(), b.readDouble(), b.readDouble(), b.m_130242_());
    }

    public static void handle(WebLinePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientWebLines.add(m.entityId, m.x, m.y, m.z, m.duration)));
        // The packet is marked handled even on a dedicated server, where the queued call does
        // nothing.
        ctx.get().setPacketHandled(true);
    }
}
