/*
 * Tells the client to start or stop the takeover of one entity. active and targetId go out in that
 * order and reach ClientTakeover.set unchanged on the client thread.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientTakeover;

/** Server -> client: start or stop the takeover of a target entity. */
public class TakeoverPacket {
    private final boolean active;
    private final int targetId;

    public TakeoverPacket(boolean active, int targetId) {
        this.active = active;
        this.targetId = targetId;
    }

    public static void encode(TakeoverPacket m, FriendlyByteBuf buf) {
        buf.writeBoolean(m.active);
        // The target id is written even when active is false. decode reads the boolean first and
        // then this id, so these two writes must keep their order.
        buf.m_130130_(m.targetId);
    }

    public static TakeoverPacket decode(FriendlyByteBuf buf) {
        return new TakeoverPacket(buf.readBoolean(), buf.m_130242_());
    }

    public static void handle(TakeoverPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientTakeover.set(m.active, m.targetId)));
        ctx.get().setPacketHandled(true);
    }
}
