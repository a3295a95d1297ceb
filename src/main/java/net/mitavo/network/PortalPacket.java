/*
 * Describes a pair of portal ends that belong to one owner id: end a, end b, a facing given only
 * by x and z, and a life value. encode writes the owner first and the life last as ints, with the
 * eight doubles between them, and decode must read them in exactly that order. Unlike the other
 * packets here, handle passes the whole message to ClientPortals.add rather than single values.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientPortals;

/** Server -> nearby clients: a portal pair of one owner, both ends and the facing. */
public class PortalPacket {
    /** Public because ClientPortals reads them from the client package. */
    public final int owner;
    public final double ax, ay, az;
    public final double bx, by, bz;
    /**
     * The facing has only x and z parts; no y component is sent.
     */
    public final double nx, nz;
    public final int life;

    public PortalPacket(int owner, double ax, double ay, double az, double bx, double by, double bz,
                        double nx, double nz, int life) {
        this.owner = owner;
        this.ax = ax; this.ay = ay; this.az = az;
        this.bx = bx; this.by = by; this.bz = bz;
        this.nx = nx; this.nz = nz;
        this.life = life;
    }

    public static void encode(PortalPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.owner);
        buf.writeDouble(m.ax);
        buf.writeDouble(m.ay);
        buf.writeDouble(m.az);
        buf.writeDouble(m.bx);
        buf.writeDouble(m.by);
        buf.writeDouble(m.bz);
        buf.writeDouble(m.nx);
        buf.writeDouble(m.nz);
        buf.m_130130_(m.life);
    }

    public static PortalPacket decode(FriendlyByteBuf b) {
        // Arguments are evaluated left to right, so owner is read first and life last, matching
        // encode.
        return new PortalPacket(b.m_130242_(), b.readDouble(), b.readDouble(), b.readDouble(),
                b.readDouble(), b.readDouble(), b.readDouble(), b.readDouble(), b.readDouble(), b.m_130242_());
    }

    public static void handle(PortalPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPortals.add(m)));
        ctx.get().setPacketHandled(true);
    }
}
