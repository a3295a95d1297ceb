package net.mitavo.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.mitavo.symbiote.SymbioteAbilities;

/** Client -> server: an ability key was pressed (0 = X, 1 = Shift+X, 2 = V, 3 = R). */
public class AbilityPacket {
    private final int mode;

    public AbilityPacket(int mode) {
        this.mode = mode;
    }

    public static void encode(AbilityPacket m, FriendlyByteBuf buf) {
        // Written with m_130130_ and read back with m_130242_ in decode; both sides must change
        // together.
        buf.m_130130_(m.mode);
    }

    public static AbilityPacket decode(FriendlyByteBuf buf) {
        return new AbilityPacket(buf.m_130242_());
    }

    public static void handle(AbilityPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The sender is the player whose client pressed the key; a message without one is dropped.
        ServerPlayer sender = ctx.get().getSender();
        // Queued so the ability runs on the server's main thread, not on the network thread.
        ctx.get().enqueueWork(() -> {
            if (sender != null) SymbioteAbilities.use(sender, m.mode);
        });
        // Marked handled at once; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
