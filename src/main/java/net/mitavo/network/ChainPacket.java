/*
 * Tells clients to draw a chain from caster to target. The point and life reach ClientChains.add
 * unchanged, on the client thread.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientChains;

/** Server -> clients: draw a short-lived chain between two entities. */
public class ChainPacket {
    final int caster, target, life;
    final double x, y, z;

    public ChainPacket(int caster, int target, double x, double y, double z, int life) {
        this.caster = caster;
        this.target = target;
        this.x = x; this.y = y; this.z = z;
        this.life = life;
    }

    public static void encode(ChainPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.caster);
        buf.m_130130_(m.target);
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
        buf.m_130130_(m.life);
    }

    public static ChainPacket decode(FriendlyByteBuf b) {
        // Java evaluates these reads left to right, so they must match the write order in encode:
        // caster, target, x, y, z, life. Swapping two writes there would swap the values here
        // without any error.
        return new ChainPacket(b.m_130242_(), b.m_130242_(),
                b.readDouble(), b.readDouble(), b.readDouble(), b.m_130242_());
    }

    public static void handle(ChainPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientChains.add(m.caster, m.target, m.x, m.y, m.z, m.life)));
        ctx.get().setPacketHandled(true);
    }
}
