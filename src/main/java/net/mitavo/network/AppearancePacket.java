/*
 * Carries one player's symbiote look from the server to clients. of() takes a snapshot of a
 * ServerPlayer and its SymbioteData, encode and decode move the five fields in a fixed order, and
 * handle passes them to ClientAppearance.set on the client thread.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.client.ClientAppearance;
import net.mitavo.symbiote.SymbioteData;

/** Server -> clients: a player's bond state, symbiote type, level and rejection flag. */
public class AppearancePacket {
    private final int entityId;
    private final boolean bonded;
    private final int type;
    private final int level;
    private final boolean rejecting;

    public AppearancePacket(int entityId, boolean bonded, int type, int level, boolean rejecting) {
        this.entityId = entityId;
        this.bonded = bonded;
        this.type = type;
        this.level = level;
        this.rejecting = rejecting;
    }

    public static AppearancePacket of(ServerPlayer player, SymbioteData d) {
        // type is the enum ordinal, so the client must number the types in the same order.
        // rejecting is true for any positive reject tick count: 0 gives false and 5 gives true.
        return new AppearancePacket(player.m_19879_(), d.isBonded(), d.getType().ordinal(), d.getLevel(), d.getRejectTicks() > 0);
    }

    public static void encode(AppearancePacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.entityId);
        buf.writeBoolean(m.bonded);
        // type and level each go out as one byte and come back signed through readByte, so only 0
        // to 127 return unchanged; a level of 200 would decode as -56.
        buf.writeByte(m.type);
        buf.writeByte(m.level);
        buf.writeBoolean(m.rejecting);
    }

    public static AppearancePacket decode(FriendlyByteBuf buf) {
        return new AppearancePacket(buf.m_130242_(), buf.readBoolean(), buf.readByte(), buf.readByte(), buf.readBoolean());
    }

    public static void handle(AppearancePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAppearance.set(m.entityId, m.bonded, m.type, m.level, m.rejecting)));
        ctx.get().setPacketHandled(true);
    }
}
