/*
 * Sends the client's whole symbiote state as one NBT compound. handle stores it through
 * ClientSymbioteData.set on the client thread.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientSymbioteData;

/** Server -> client: full symbiote data snapshot as NBT. */
public class SyncSymbiotePacket {
    private final CompoundTag tag;

    public SyncSymbiotePacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static void encode(SyncSymbiotePacket m, FriendlyByteBuf buf) {
        buf.m_130079_(m.tag);
    }

    public static SyncSymbiotePacket decode(FriendlyByteBuf buf) {
        CompoundTag t = buf.m_130260_();
        // A null read is replaced with an empty CompoundTag, so a decoded packet always gives
        // ClientSymbioteData.set a non-null tag, even when nothing usable arrived.
        return new SyncSymbiotePacket(t == null ? new CompoundTag() : t);
    }

    public static void handle(SyncSymbiotePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSymbioteData.set(m.tag)));
        ctx.get().setPacketHandled(true);
    }
}
