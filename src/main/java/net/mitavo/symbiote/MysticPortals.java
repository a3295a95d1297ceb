/*
 * Keeps timed pairs of linked gates and moves players who step through one gate to the other. open
 * replaces the caster's earlier pair, stores the new one with an absolute expiry time, sends a
 * PortalPacket to players near either end, and plays opening effects. The tick handler drops
 * expired pairs and plays periodic effects. For each player in a pair's level, it checks the gate
 * volume with inside and the direction with movingAlong. pass then moves the player, sets a
 * 15-tick COOLDOWN entry so they are not sent straight back, and credits the owner's PORTAL_JUMPS
 * quest.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.FxPacket;
import net.mitavo.network.ModNetwork;
import net.mitavo.network.PortalPacket;

/** Symbiotic Portal. For 10 seconds it creates an arcane gate between
 *  two points; players walking through one gate are teleported to the other end. */
@Mod.EventBusSubscriber(modid = "mitavo")
public class MysticPortals {
    public static final int LIFE = 200; // 10s
    private static class Portal {
        /**
         * expire is an absolute level time, not a countdown. entrance, exit and normal never
         * change after open.
         */
        final UUID owner; final ResourceKey<Level> dim; final Vec3 entrance, exit, normal; final long expire;
        Portal(UUID owner, ResourceKey<Level> dim, Vec3 entrance, Vec3 exit, Vec3 normal, long expire) {
            this.owner = owner; this.dim = dim; this.entrance = entrance; this.exit = exit; this.normal = normal; this.expire = expire;
        }
    }
    private static final List<Portal> PORTALS = new ArrayList<>();
    /**
     * Maps a player UUID to the level time before which that player cannot pass again. One entry
     * covers every portal.
     */
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();

    public static void open(ServerPlayer sp, Vec3 entrance, Vec3 exit, Vec3 n) {
        // PORTALS is private and is only added to here, after this removal, so each owner has at
        // most one pair.
        PORTALS.removeIf(p -> p.owner.equals(sp.m_20148_()));
        ServerLevel level = sp.m_284548_();
        PORTALS.add(new Portal(sp.m_20148_(), level.m_46472_(), entrance, exit, n, level.m_46467_() + LIFE));
        // client-side portal render
        PortalPacket pkt = new PortalPacket(sp.m_19879_(),
                entrance.f_82479_, entrance.f_82480_, entrance.f_82481_, exit.f_82479_, exit.f_82480_, exit.f_82481_, n.f_82479_, n.f_82481_, LIFE);
        for (ServerPlayer o : level.m_6907_())
            if (o.m_20238_(entrance) < 16384D || o.m_20238_(exit) < 16384D) // 128 blocks
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> o), pkt);
        for (Vec3 c : new Vec3[]{entrance, exit}) {
            level.m_8767_(ParticleTypes.f_123760_, c.f_82479_, c.f_82480_, c.f_82481_, 60, 0.5, 0.9, 0.5, 0.6);
            level.m_5594_(null, BlockPos.m_274446_(c), SoundEvents.f_12288_, SoundSource.PLAYERS, 0.4f, 1.6f);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || PORTALS.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Iterator<Portal> it = PORTALS.iterator();
        while (it.hasNext()) {
            Portal p = it.next();
            ServerLevel level = server.m_129880_(p.dim);
            // A pair lives through the tick where the time equals expire. Opened at 1000, it lasts
            // until 1200 and is removed at 1201.
            if (level == null || level.m_46467_() > p.expire) { it.remove(); continue; }
            // Both effect timers use absolute level time, so they are not aligned with the moment
            // the portal opened.
            if (level.m_46467_() % 40 == 0) // ambient hum
                for (Vec3 c : new Vec3[]{p.entrance, p.exit})
                    level.m_5594_(null, BlockPos.m_274446_(c), SoundEvents.f_12286_, SoundSource.PLAYERS, 0.5f, 1.4f);
            if (level.m_46467_() % 3 == 0)
                for (Vec3 c : new Vec3[]{p.entrance, p.exit})
                    level.m_8767_(ParticleTypes.f_123760_, c.f_82479_, c.f_82480_, c.f_82481_, 4, 0.5, 0.9, 0.5, 0.4);
            for (ServerPlayer pl : level.m_6907_()) {
                Long cd = COOLDOWN.get(pl.m_20148_());
                // A player on cooldown is skipped for every portal, not only the one just used.
                if (cd != null && cd > level.m_46467_()) continue;
                // Any player in the level can pass, not only the owner. The entrance is checked
                // first, needs facing along the normal and lands 1.1 beyond the exit. The exit
                // needs facing against it and lands 1.1 behind the entrance.
                if (inside(pl, p.entrance, p.normal) && movingAlong(pl, p.normal, true))
                    pass(pl, level, p.exit.m_82549_(p.normal.m_82490_(1.1)), p);
                else if (inside(pl, p.exit, p.normal) && movingAlong(pl, p.normal, false))
                    pass(pl, level, p.entrance.m_82546_(p.normal.m_82490_(1.1)), p);
            }
        }
    }

    private static boolean inside(ServerPlayer pl, Vec3 c, Vec3 n) {
        // The player's position is raised by 1 here, and pass lowers the landing point by 1, so
        // both sides use the same offset.
        Vec3 d = pl.m_20182_().m_82520_(0, 1, 0).m_82546_(c);
        // side is the horizontal part of n turned a quarter turn, which gives the gate's width
        // axis.
        Vec3 side = new Vec3(-n.f_82481_, 0, n.f_82479_);
        // The gate volume from the raised point is under 0.45 along n, under 0.9 along side and
        // under 1.2 vertically.
        return Math.abs(d.m_82526_(n)) < 0.45 && Math.abs(d.m_82526_(side)) < 0.9 && Math.abs(d.f_82480_) < 1.2;
    }
    private static boolean movingAlong(ServerPlayer pl, Vec3 n, boolean forward) {
        Vec3 look = pl.m_20154_();
        double v = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82526_(n);
        // The band from -0.2 to 0.2 triggers neither direction, so standing nearly side-on to a
        // gate never moves the player.
        return forward ? v > 0.2 : v < -0.2;
    }
    private static void pass(ServerPlayer pl, ServerLevel level, Vec3 centerOut, Portal p) {
        // centerOut is at the same raised height that inside measures from, so subtracting 1 gives
        // the feet position.
        Vec3 feet = centerOut.m_82492_(0, 1, 0);
        level.m_8767_(ParticleTypes.f_123789_, pl.m_20185_(), pl.m_20186_() + 1, pl.m_20189_(), 40, 0.3, 0.6, 0.3, 0.1);
        pl.m_6021_(feet.f_82479_, feet.f_82480_, feet.f_82481_);
        // f_19789_ is reset right after the move.
        pl.f_19789_ = 0;
        // Passing at time 1000 stores 1015. The check skips while the stored value is greater, so
        // passing works again at 1015. The landing point is 1.1 past the other gate, beyond its
        // 0.45 depth.
        COOLDOWN.put(pl.m_20148_(), level.m_46467_() + 15L); // pass delay
        level.m_8767_(ParticleTypes.f_123789_, feet.f_82479_, feet.f_82480_ + 1, feet.f_82481_, 40, 0.3, 0.6, 0.3, 0.1);
        level.m_5594_(null, pl.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1f, 1.3f);
        level.m_5594_(null, pl.m_20183_(), SoundEvents.f_144050_, SoundSource.PLAYERS, 1f, 0.7f);
        // Only the owner's own passes advance PORTAL_JUMPS.
        if (pl.m_20148_().equals(p.owner))
            SymbioteLogic.progress(pl, QuestType.PORTAL_JUMPS, 1);
        // Effects go to both ends, not only the one the player arrived at.
        for (Vec3 c : new Vec3[]{p.entrance, p.exit}) // burst effect at both portal ends
            FxPacket.send(level, c, new FxPacket(
                    5, -1, -1, c.f_82479_, c.f_82480_, c.f_82481_, 1));
    }
}
