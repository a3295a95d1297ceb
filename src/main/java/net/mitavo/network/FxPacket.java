/*
 * Sends one visual effect, picked by a style number, from the server to players near a point.
 * send() picks who gets it, and handle gives the decoded fields to ClientFx.addEvent on the client
 * thread.
 */
package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.mitavo.client.ClientFx;

/** Server -> nearby clients: spawn one short-lived rendered effect. */
public class FxPacket {
    /**
     * Style codes shared with the client. They travel as one signed byte, so a new code must stay
     * within 0 to 127 to decode unchanged.
     */
    public static final int WEB = 0;
    public static final int TENDRIL = 1;
    public static final int SHIELD = 2;
    public static final int RUNE_TRAP = 3;
    public static final int LASH = 4;
    public static final int TRAP_CHAIN = 10;

    private final int style;
    private final int sourceId;
    private final int targetId;
    private final int life;
    private final double x;
    private final double y;
    private final double z;

    public FxPacket(int style, int sourceId, int targetId, double x, double y, double z, int life) {
        this.style = style;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.life = life;
    }

    public static void encode(FxPacket m, FriendlyByteBuf buf) {
        buf.writeByte(m.style);
        buf.m_130130_(m.sourceId);
        buf.m_130130_(m.targetId);
        buf.writeDouble(m.x);
        buf.writeDouble(m.y);
        buf.writeDouble(m.z);
        buf.m_130130_(m.life);
    }

    public static FxPacket decode(FriendlyByteBuf b) {
        // Read order mirrors encode: style byte, source, target, three coordinates, then life.
        return new FxPacket(b.readByte(), b.m_130242_(), b.m_130242_(),
                b.readDouble(), b.readDouble(), b.readDouble(), b.m_130242_());
    }

    public static void handle(FxPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued for the main thread and runs only on the client dist. The packet is
        // marked handled at once, before that work runs.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientFx.addEvent(m.style, m.sourceId, m.targetId, m.x, m.y, m.z, m.life)));
        ctx.get().setPacketHandled(true);
    }

    /**
     * Each player in level.m_6907_() whose m_20238_(near) is below 9216 (96 * 96) gets a separate
     * copy through PacketDistributor.PLAYER. A value of exactly 9216 is skipped, and an empty
     * player list sends nothing.
     */
    public static void send(ServerLevel level, Vec3 near, FxPacket packet) {
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20238_(near) < 96 * 96) {
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            }
        }
    }
}
