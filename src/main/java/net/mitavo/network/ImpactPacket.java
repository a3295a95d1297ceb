/*
 * Tells a client that an impact happened at a point. The three coordinates are written as doubles,
 * read back in the same order and passed to ClientEffects.onImpact on a client's main thread. On a
 * dedicated server, handle only marks the packet handled.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientEffects;

/** Server -> client: a meteor hit the ground here; start the flash and the shake. */
public class ImpactPacket {
    private final double x;
    private final double y;
    private final double z;

    public ImpactPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(ImpactPacket m, FriendlyByteBuf buf) {
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
    }

    public static ImpactPacket decode(FriendlyByteBuf b) {
        return new ImpactPacket(b.readDouble(), b.readDouble(), b.readDouble());
    }

    public static void handle(ImpactPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The supplier of a runnable keeps ClientEffects from being loaded unless this runs on the
        // client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientEffects.onImpact(m.x, m.y, m.z)));
        ctx.get().setPacketHandled(true);
    }
}
