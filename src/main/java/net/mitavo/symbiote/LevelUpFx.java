/*
 * Plays a timed level-up effect per player. play() records the player in ACTIVE and starts the
 * client effect, sound and status effects. onTick then advances each entry by one tick: 39 ticks
 * of a shrinking particle spiral, then a burst with particles, four lightning bolts and sounds on
 * tick BURST. The entry is removed after the burst, or earlier if the player goes offline.
 */
package net.mitavo.symbiote;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.FxPacket;

/**
 * 공생체 레벨업 연출: 기모으기(회전 소용돌이) → 폭발(파티클 + 낙뢰 기둥) 시퀀스.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class LevelUpFx {

    public static final int BURST = 40;
    /**
     * The array is mutated in place: slot 0 is the tick counter and slot 1 is the type ordinal,
     * which is read back through SymbioteType.byOrdinal.
     */
    private static final Map<UUID, int[]> ACTIVE = new HashMap<>(); // uuid → {tick, typeOrdinal}

    public static void play(ServerPlayer sp, SymbioteType type, int level) {
        // Putting a fresh array resets the counter to 0, so calling play again mid-sequence
        // restarts it.
        ACTIVE.put(sp.m_20148_(), new int[]{0, type.ordinal()});
        FxPacket.send(sp.m_284548_(), sp.m_20182_(),
                new FxPacket(8, sp.m_19879_(), level, type.ordinal(), 0, 0, BURST + 50));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 28, 0, false, false, false));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0, false, false, false));
        sp.m_284548_().m_5594_(null, sp.m_20183_(),
                SoundEvents.f_11739_, SoundSource.PLAYERS, 1.5f, 0.6f);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Iterator<Map.Entry<UUID, int[]>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, int[]> en = it.next();
            ServerPlayer sp = server.m_6846_().m_11259_(en.getKey());
            if (sp == null) { it.remove(); continue; }
            // The counter is incremented before use, so the first tick is t = 1 and the burst
            // lands exactly on t = 40.
            int t = ++en.getValue()[0];
            SymbioteType type = SymbioteType.byOrdinal(en.getValue()[1]);
            ServerLevel level = sp.m_284548_();

            if (t < BURST) {
                // ── 기모으기: 회전하는 소용돌이 ──
                double radius = 3.0 * (1.0 - t / (double) BURST) + 0.5;
                for (int i = 0; i < 3; i++) {
                    // There are three arms 120 degrees apart, turning 0.4 radians per tick. The
                    // particle height climbs 0.1 per tick and wraps every 20 ticks.
                    double a = t * 0.4 + i * Math.PI * 2 / 3;
                    level.m_8767_(type.dust(1.3f),
                            sp.m_20185_() + Math.cos(a) * radius, sp.m_20186_() + 0.2 + (t % 20) * 0.1,
                            sp.m_20189_() + Math.sin(a) * radius, 1, 0, 0, 0, 0);
                }
                // Plays a sound every 8 ticks with pitch rising toward the burst, e.g. 0.8 at t =
                // 8 and 1.7 at t = 32.
                if (t % 8 == 0) {
                    level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12211_.m_203334_(),
                            SoundSource.PLAYERS, 1.2f, 0.5f + (t / (float) BURST) * 1.5f);
                }
            } else if (t == BURST) {
                // ── 폭발! ──
                double x = sp.m_20185_(), y = sp.m_20186_() + 1, z = sp.m_20189_();
                level.m_8767_(ParticleTypes.f_123747_, x, y, z, 2, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123767_, x, y, z, 120, 0.4, 0.8, 0.4, 0.7);
                level.m_8767_(type.dust(2.5f), x, y, z, 200, 1.2, 1.2, 1.2, 0.3);
                // 가짜 낙뢰 기둥 4개
                for (int i = 0; i < 4; i++) {
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                    if (bolt != null) {
                        double a = i * Math.PI / 2;
                        // The four bolts sit 4 blocks out at 90-degree steps around the player, at
                        // the player's feet height.
                        bolt.m_6027_(x + Math.cos(a) * 4, sp.m_20186_(), z + Math.sin(a) * 4);
                        bolt.m_20874_(true);
                        level.m_7967_(bolt);
                    }
                }
                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.2f, 1.0f);
                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0f, 1.3f);
                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.6f);
                // The entry is removed only here or when the player is missing, so a sequence ends
                // after exactly one burst.
                it.remove();
            }
        }
    }
}
