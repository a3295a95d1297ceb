/*
 * Runs a timed charge-up before a symbiote's ultimate. start() puts the player in a shared UUID
 * map with a tick counter and the type's ordinal, slows the player and sends an "on" packet. At
 * the end of each server tick, onTick advances every entry and cancels any whose player is gone,
 * not alive, unbonded or in rejection. It draws the tightening particle spiral through charge(),
 * and after TICKS ticks it removes the entry, sends the "off" packet and calls
 * SymbioteAbilities.fireUltimate. isCharging reads the same map.
 */
package net.mitavo.symbiote;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.ModNetwork;
import net.mitavo.network.UltChargePacket;

/**
 * ULTIMATE CHARGE. start() begins a 3s charge: a tightening whirl of
 * symbiote particles engulfs the player, and when it completes the matching
 * ultimate fires (SymbioteAbilities.fireUltimate). Dying, losing the bond or
 * rejection cancels it. Clients are kept informed through UltChargePacket.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class UltCharge {

    public static final int TICKS = 60; // 3 seconds
    // player_uuid → [ticksElapsed, symbioteOrdinal]
    private static final Map<UUID, int[]> CHARGING = new HashMap<>();

    public static boolean isCharging(ServerPlayer sp) { return CHARGING.containsKey(sp.m_20148_()); }

    public static void start(ServerPlayer sp, SymbioteType type) {
        // Keyed by player UUID, so calling start() again for a player already charging overwrites
        // the entry and restarts the counter at 0.
        CHARGING.put(sp.m_20148_(), new int[]{0, type.ordinal()});
        // The duration equals TICKS, so the slowdown ends with the charge; amplifier 2 and the
        // false ambient, visible and icon flags keep it without particles or a HUD icon.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, TICKS, 2, false, false, false));
        send(sp, true, type);
        sp.m_5661_(Component.m_237113_(type.chat + "§lSuper ability charging..."), true);
    }

    private static void send(ServerPlayer sp, boolean on, SymbioteType type) {
        // Goes to every client tracking the player and to the player too, carrying the player's
        // entity id, the on/off flag and the type ordinal.
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                new UltChargePacket(sp.m_19879_(), on, type.ordinal()));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Advance charges, cancel invalid ones and fire completed ultimates.
        if (event.phase != TickEvent.Phase.END || CHARGING.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Removal goes through the iterator so entries can be dropped mid-loop without a
        // ConcurrentModificationException.
        var it = CHARGING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, int[]> en = it.next();
            ServerPlayer sp = server.m_6846_().m_11259_(en.getKey());
            SymbioteType type = SymbioteType.byOrdinal(en.getValue()[1]);
            // A UUID no longer in the player list is dropped silently, since there is no
            // ServerPlayer to address a cancel packet to.
            if (sp == null) { it.remove(); continue; }
            var d = SymbioteData.get(sp);
            // These conditions are rechecked every tick, so dying, losing the bond or any
            // rejection ticks abort the charge at any point and tell clients it is off.
            if (!sp.m_6084_() || !d.isBonded() || d.getRejectTicks() > 0) {
                send(sp, false, type); it.remove(); continue;
            }
            // Pre-increment means the first tick after start() draws with t=1, and the 60th draws
            // with t=60 and then fires.
            int t = ++en.getValue()[0];
            charge(sp, type, t);
            if (t >= TICKS) {
                // Removed before fireUltimate runs, so isCharging already reports false during the
                // ultimate.
                it.remove();
                send(sp, false, type);
                SymbioteAbilities.fireUltimate(sp);
            }
        }
    }

    /** Whirl of symbiote particles engulfing the player + ground ring. */
    private static void charge(ServerPlayer sp, SymbioteType type, int t) {
        ServerLevel level = sp.m_284548_();
        float p = t / (float) TICKS; // progress 0→1
        // p runs from 1/60 to 1, so r shrinks from about 4.04 blocks at t=1 to 2.35 at t=30 and
        // 0.6 at t=60.
        double r = 3.5 * (1 - p) + 0.6; // spiral tightens as it charges
        var col = type.dust(1.3f);
        // This switch expression has no default, so it must cover each SymbioteType constant; a
        // new constant needs a case here or it will not compile.
        var accent = switch (type) {
            case WEAVER -> ParticleTypes.f_123790_;
            case RAVAGER -> ParticleTypes.f_123765_;
            case MYSTIC -> ParticleTypes.f_123809_;
            case STELLAR -> ParticleTypes.f_175830_;
        };
        for (int i = 0; i < 4; i++) {
            // The four streams are 90° apart, and the angle grows faster as p rises (0.25 to 0.75
            // rad per tick), so the whirl speeds up while it tightens.
            double a = t * (0.25 + p * 0.5) + i * (Math.PI / 2);
            // Height climbs 0.08 per tick and wraps every 2 blocks, with each stream offset by
            // 0.5.
            double y = sp.m_20186_() + 0.2 + ((t * 0.08 + i * 0.5) % 2.0);
            level.m_8767_(col, sp.m_20185_() + Math.cos(a) * r, y,
                    sp.m_20189_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
            // The accent particle sits 0.4 rad ahead of each coloured one, on the same radius and
            // height.
            level.m_8767_(accent, sp.m_20185_() + Math.cos(a + 0.4) * r,
                    y, sp.m_20189_() + Math.sin(a + 0.4) * r, 1, 0, 0, 0, 0);
        }
        // Every 6th tick a 24-point ground ring, 15° apart, is drawn at 1.5 × r, e.g. about 3.5
        // blocks out at t=30.
        if (t % 6 == 0)
            for (int i = 0; i < 24; i++) {
                double a = i * Math.PI * 2 / 24;
                level.m_8767_(col, sp.m_20185_() + Math.cos(a) * r * 1.5,
                        sp.m_20186_() + 0.1,
                        sp.m_20189_() + Math.sin(a) * r * 1.5, 1, 0, 0, 0, 0);
            }
        if (t % 10 == 0) {
            // Every 10th tick; pitch rises with progress, from 0.75 at t=10 to 2.0 at t=60.
            level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS, 1.2f, 0.5f + p * 1.5f);
            level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11737_, SoundSource.PLAYERS, 1.0f, 0.6f + p);
        }
        // The burst lands on t=59, one tick before the entry completes and the ultimate fires.
        if (t == TICKS - 1) {
            level.m_8767_(ParticleTypes.f_123747_, sp.m_20185_(), sp.m_20186_() + 1,
                    sp.m_20189_(), 1, 0, 0, 0, 0);
            // 80 dust particles spread 0.3/0.6/0.3 around chest height at speed 0.4.
            level.m_8767_(col, sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 80, 0.3, 0.6, 0.3, 0.4);
        }
    }
}
