/*
 * Turns the ult charge effect on one entity on or off for clients. The entity id, on flag and type
 * go out in that order and reach ClientUltCharge.set on the client thread.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientUltCharge;

/** Server -> clients: turn the ult charge effect on an entity on or off. */
public class UltChargePacket {
    private final int entityId;
    private final boolean on;
    private final int type;

    public UltChargePacket(int entityId, boolean on, int type) {
        this.entityId = entityId;
        this.on = on;
        this.type = type;
    }

    public static void encode(UltChargePacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.entityId);
        buf.writeBoolean(m.on);
        // type travels as one byte and comes back signed through readByte, so only 0 to 127
        // survive unchanged; 130 would decode as -126.
        buf.writeByte(m.type);
    }

    public static UltChargePacket decode(FriendlyByteBuf buf) {
        return new UltChargePacket(buf.m_130242_(), buf.readBoolean(), buf.readByte());
    }

    public static void handle(UltChargePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientUltCharge.set(m.entityId, m.on, m.type)));
        ctx.get().setPacketHandled(true);
    }
}
