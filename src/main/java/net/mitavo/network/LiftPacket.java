/*
 * Sends a list of entity ids to clients, which give it to ClientFx.addLift on the client thread.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientFx;

/** Server -> clients: ids of entities for the client-side lift effect. */
public class LiftPacket {
    private final int[] ids;

    public LiftPacket(int[] ids) {
        // The array is kept by reference, not copied, so later changes by the caller are seen by
        // encode.
        this.ids = ids;
    }

    public static void encode(LiftPacket m, FriendlyByteBuf buf) {
        buf.m_130089_(m.ids);
    }

    public static LiftPacket decode(FriendlyByteBuf buf) {
        return new LiftPacket(buf.m_130100_());
    }

    public static void handle(LiftPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientFx.addLift(m.ids)));
        ctx.get().setPacketHandled(true);
    }
}
