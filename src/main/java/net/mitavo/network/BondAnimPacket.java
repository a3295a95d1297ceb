/*
 * Carries the start of a bonding animation from the server to clients: an entity id, a core type
 * and a position. encode writes the fields in a fixed order and decode reads them back in that
 * order. handle is called off the main thread, so it queues the work there, and the work calls
 * ClientBonding.start only when running on a client.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientBonding;

/** Server -> clients: a player started bonding with a core of this type at this spot. */
public class BondAnimPacket {
    private final int entityId;
    private final int type;
    private final double x;
    private final double y;
    private final double z;

    public BondAnimPacket(int entityId, int type, double x, double y, double z) {
        this.entityId = entityId;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(BondAnimPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.entityId);
        buf.m_130130_(m.type);
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
    }

    public static BondAnimPacket decode(FriendlyByteBuf b) {
        // Java evaluates arguments left to right, so the reads line up with encode: two m_130242_
        // reads for the two ints, then x, y, z.
        return new BondAnimPacket(b.m_130242_(), b.m_130242_(), b.readDouble(), b.readDouble(), b.readDouble());
    }

    public static void handle(BondAnimPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientBonding.start(m.entityId, m.type, m.x, m.y, m.z)));
        ctx.get().setPacketHandled(true);
    }
}
