/*
 * Carries one spike effect to a client: a base position, a height h and a seed. Every receiving
 * client therefore gets the same seed to pass to ClientFx.addSpike. encode writes the three
 * doubles, the float and the long, and decode reads them back in that order. handle queues the
 * call onto the main thread and runs it only on the client side.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientFx;

/** Server -> nearby clients: one crystal spike rising out of the ground. */
public class FxSpikePacket {
    private final double x;
    private final double y;
    private final double z;
    private final float h;
    private final long seed;

    public FxSpikePacket(double x, double y, double z, float h, long seed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.h = h;
        this.seed = seed;
    }

    public static void encode(FxSpikePacket m, FriendlyByteBuf buf) {
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
        buf.writeFloat(m.h);
        buf.writeLong(m.seed);
    }

    public static FxSpikePacket decode(FriendlyByteBuf b) {
        return new FxSpikePacket(b.readDouble(), b.readDouble(), b.readDouble(), b.readFloat(), b.readLong());
    }

    public static void handle(FxSpikePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientFx.addSpike(m.x, m.y, m.z, m.h, m.seed)));
        // The packet is marked handled right away; the queued work still runs later.
        ctx.get().setPacketHandled(true);
    }
}
