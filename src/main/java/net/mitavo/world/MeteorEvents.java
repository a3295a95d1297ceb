/*
 * Drops meteors from the sky toward players: at the end of a server-side level tick that passes
 * the dimension and m_46462_ checks, a rare random roll picks a player in that level, and
 * spawnMeteorNear chooses a ground target at a random bearing and distance from them, launches a
 * MeteorEntity at it from high up and warns nearby players. spawnMeteorNear is public and takes an
 * optional type, so callers can force a kind; null lets SymbioteType.random choose.
 */
package net.mitavo.world;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.mitavo.entity.MeteorEntity;
import net.mitavo.entity.ModEntities;
import net.mitavo.symbiote.SymbioteType;

/**
 * Periodically drops meteor entities near players in the Overworld.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class MeteorEvents {

    /**
     * The target lies MIN_DISTANCE plus a random share of the span to MAX_DISTANCE from the
     * player; a draw of 0.5 gives 90 blocks.
     */
    public static final int MIN_DISTANCE = 60;
    public static final int MAX_DISTANCE = 120;
    /**
     * Not a probability itself: a tick continues only when a random draw bounded by this value
     * comes out zero.
     */
    public static final int CHANCE_PER_TICK = 24000;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase of a level whose f_46443_ flag is false goes on; the pattern check
        // then binds the ServerLevel used for spawning.
        if (event.phase != TickEvent.Phase.END || event.level.f_46443_) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        if (!level.m_46462_()) return;

        if (level.f_46441_.m_188503_(CHANCE_PER_TICK) != 0) return;

        // The player list comes from the ticking level, so the target player is always in the
        // level the meteor spawns in.
        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) return;
        ServerPlayer target = players.get(level.f_46441_.m_188503_(players.size()));

        spawnMeteorNear(level, target, null);
    }

    public static void spawnMeteorNear(ServerLevel level, ServerPlayer player, SymbioteType type) {
        RandomSource r = level.f_46441_;
        double angle = r.m_188500_() * Math.PI * 2;
        double dist = MIN_DISTANCE + r.m_188500_() * (MAX_DISTANCE - MIN_DISTANCE);
        double tx = player.m_20185_() + Math.cos(angle) * dist;
        double tz = player.m_20189_() + Math.sin(angle) * dist;
        // The target column's heightmap value sets both the aim point and the spawn height.
        int ty = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(tx), (int) Math.floor(tz));

        // come in at an angle
        double sx = tx - Math.cos(angle) * 70 + (r.m_188500_() - 0.5) * 30;
        // The start is pulled back 70 blocks along the bearing toward the player, jittered
        // sideways, and set 180 above the target ground but capped at m_151558_() minus 5, so the
        // meteor comes in on a slant.
        double sz = tz - Math.sin(angle) * 70 + (r.m_188500_() - 0.5) * 30;
        double sy = Math.min(ty + 180, level.m_151558_() - 5);

        MeteorEntity meteor = new MeteorEntity(ModEntities.METEOR.get(), level);
        meteor.m_6034_(sx, sy, sz);
        meteor.setKind(type != null ? type : SymbioteType.random(r));
        // The velocity is the unit vector from start to target scaled by 1.4.
        Vec3 dir = new Vec3(tx - sx, ty - sy, tz - sz).m_82541_().m_82490_(1.4);
        meteor.m_20256_(dir);
        level.m_7967_(meteor);

        // omen
        for (ServerPlayer p : level.m_6907_()) {
            // Every player in the level whose m_20275_ value to the target is under 250 squared
            // gets the message and sound, not only the chosen player.
            if (p.m_20275_(tx, ty, tz) < 250 * 250) {
                p.m_5661_(Component.m_237113_("§6☄ Something burning crosses the night sky..."), true);
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 1.2f, 0.5f);
            }
        }
    }
}
