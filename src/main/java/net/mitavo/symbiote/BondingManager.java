/*
 * Runs a timed, server-side bonding sequence that turns a core block into a symbiote attached to a
 * player. start records a Bond in the static ACTIVE map keyed by player UUID, removes the core
 * block, freezes the player and tells clients to animate. onServerTick then advances each bond one
 * tick at a time: a per-type effect step runs until BondTimeline.absorb, then coverStep runs until
 * BondTimeline.end, where finish records the bond through SymbioteData. Logout, death, losing the
 * player or level, and server shutdown end a bond early: its tagged block displays are killed, and
 * either the core block is restored or, past absorption, the bond is still granted.
 */
package net.mitavo.symbiote;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.BondAnimPacket;
import net.mitavo.network.ModNetwork;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "mitavo")
public class BondingManager {

    /**
     * One bonding run per player. t is the only clock the step methods read, and tag names the
     * block_display entities that belong to this run so they can be killed when it ends.
     */
    private static class Bond {
        final UUID player;
        final ResourceKey<Level> dim;
        final BlockPos core;
        final BlockState coreState;
        final SymbioteType type;
        final String tag;
        final Vec3 origin;
        /**
         * Starts at 0, but onServerTick increments it before calling step, so the first step sees
         * t = 1.
         */
        int t = 0;

        Bond(UUID player, ResourceKey<Level> dim, BlockPos core, BlockState cs, SymbioteType type, String tag) {
            this.player = player;
            this.dim = dim;
            this.core = core;
            this.coreState = cs;
            this.type = type;
            this.tag = tag;
            // Derived from core once, so every effect and the animation packet share the same
            // anchor point.
            this.origin = Vec3.m_82512_(core);
        }
    }

    /**
     * Keyed by player UUID, so a player has at most one entry and isBonding is a single lookup;
     * onServerTick walks it with an explicit Iterator so finished or broken bonds can be removed
     * mid-loop.
     */
    private static final Map<UUID, Bond> ACTIVE = new HashMap<>();

    public static boolean isBonding(Player p) {
        return ACTIVE.containsKey(p.m_20148_());
    }

    /**
     * Precondition: the caller has already decided the player may bond. This only rejects a core
     * position that another active bond, from any player, is already using.
     */
    public static void start(ServerPlayer sp, BlockPos pos, BlockState state, SymbioteType type) {
        for (Bond b : ACTIVE.values()) {
            if (b.core.equals(pos)) return;
        }
        ServerLevel lvl = sp.m_284548_();
        // Appends the hex form of a random int, e.g. 255 gives "symb_bond_ff", so tags from
        // different bonds rarely collide in the kill selectors.
        String tag = "symb_bond_" + Integer.toHexString(lvl.f_46441_.m_188503_(Integer.MAX_VALUE));
        Bond bond = new Bond(sp.m_20148_(), lvl.m_46472_(), pos.m_7949_(), state, type, tag);
        // The entry is added before the block is removed and the effects are sent, so isBonding
        // already reports true for the rest of this call.
        ACTIVE.put(sp.m_20148_(), bond);

        // remove the core block and freeze the player for the whole bond
        lvl.m_7471_(pos, false);
        // Amplifier 255 with a duration equal to the whole timeline keeps the player unable to
        // walk until finish or cancel removes it.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                BondTimeline.end(type), 255, false, false, false));

        lvl.m_5594_(null, pos, SoundEvents.f_215750_,
                SoundSource.BLOCKS, 2.0F, 0.6F);
        lvl.m_5594_(null, pos, SoundEvents.f_11736_,
                SoundSource.BLOCKS, 1.5F, 0.5F);

        // Goes to every client tracking the player and to the player; the type travels as its
        // ordinal, so the receiving side depends on the same enum order.
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                new BondAnimPacket(sp.m_19879_(), type.ordinal(),
                        bond.origin.f_82479_, bond.origin.f_82480_, bond.origin.f_82481_));

        // A switch expression over an enum with no default must name every SymbioteType, so adding
        // a type fails to compile here until it has a message.
        String msg = switch (type) {
            case WEAVER -> "The core cracks... something moves inside.";
            case RAVAGER -> "The core starts to melt...";
            case MYSTIC -> "Runes light up on the ground around you...";
            case STELLAR -> "The core trembles... something inside woke up.";
        };
        sp.m_5661_(Component.m_237113_(type.chat + msg), true);
    }

    /**
     * Acts only in the END phase, so each bond advances exactly one t per server tick; the empty
     * check skips the server lookup when nothing is active.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Iterator<Bond> it = ACTIVE.values().iterator();
        while (it.hasNext()) {
            Bond b = it.next();
            ServerPlayer sp = server.m_6846_().m_11259_(b.player);
            ServerLevel lvl = server.m_129880_(b.dim);
            // Ends the bond early if the player is offline, the stored level is gone, the player
            // is in a different level, or the player is not alive; cancel does the cleanup and the
            // iterator removes the entry.
            if (sp == null || lvl == null || sp.m_9236_() != lvl || !sp.m_6084_()) {
                cancel(server, b);
                it.remove();
                continue;
            }
            b.t++;
            step(sp, lvl, b);
            // step has already run for this t, so for an end of 100 step sees t = 1 through 100
            // and finish runs on the same tick as t = 100.
            if (b.t >= BondTimeline.end(b.type)) {
                finish(sp, lvl, b);
                it.remove();
            }
        }
    }

    /**
     * Chooses the phase from t: effects that depend on the type before absorb, the shared body
     * cover from absorb to end.
     */
    private static void step(ServerPlayer sp, ServerLevel lvl, Bond b) {
        int t = b.t;
        SymbioteType type = b.type;
        int absorb = BondTimeline.absorb(type);

        // hold the player in place (only downward motion is kept),
        // unless the mystic spell is pulling them
        boolean pulled = type == SymbioteType.MYSTIC && t >= BondTimeline.MYSTIC_PULL && t < absorb;
        // Every 4th tick horizontal motion and upward motion are cleared: a velocity of (0.3, 0.2,
        // -0.1) becomes (0, 0, 0), and (0.3, -0.5, 0) becomes (0, -0.5, 0), so the player can
        // still fall.
        if (t < absorb && !pulled && t % 4 == 0) {
            Vec3 vel = sp.m_20184_();
            sp.m_20334_(0.0, Math.min(vel.f_82480_, 0.0), 0.0);
            // Flagging the entity makes the overwritten motion reach the client instead of being
            // predicted away.
            sp.f_19864_ = true;
        }

        if (t < absorb) {
            switch (type) {
                case WEAVER -> weaverStep(sp, lvl, b, t);
                case RAVAGER -> ravagerStep(sp, lvl, b, t);
                case MYSTIC -> mysticStep(sp, lvl, b, t);
                case STELLAR -> stellarStep(sp, lvl, b, t);
            }
        } else {
            coverStep(sp, lvl, b, t, absorb);
        }
    }

    // ---- stellar: golden motes orbit the core, then it leaps at the player ----
    private static void stellarStep(ServerPlayer sp, ServerLevel lvl, Bond b, int t) {
        ParticleOptions gold = b.type.dust(1.4F);
        // BondTimeline decides where the core is each tick from t, the origin and the player's
        // position, so after the leap it can move toward the player.
        Vec3 kernel = BondTimeline.stellarCore(t, b.origin, sp.m_20182_());

        if (t < BondTimeline.RISE) {
            // three golden motes spin around the core
            for (int k = 0; k < 3; k++) {
                // The three motes sit 120 degrees apart and advance 0.35 rad per tick; the radius
                // swings between 0.9 and 1.5, and k - 1 stacks them at heights -0.4, 0 and +0.4.
                double a = t * 0.35 + k * Math.PI * 2.0 / 3.0;
                double r = 1.2 + Math.sin(t * 0.2) * 0.3;
                lvl.m_8767_(gold,
                        kernel.f_82479_ + Math.cos(a) * r,
                        kernel.f_82480_ + (k - 1) * 0.4,
                        kernel.f_82481_ + Math.sin(a) * r,
                        1, 0, 0, 0, 0);
            }
            if (t % 3 == 0) {
                lvl.m_8767_(ParticleTypes.f_123810_, kernel.f_82479_,
                        kernel.f_82480_, kernel.f_82481_, 2, 0.3, 0.3, 0.3, 0.03);
            }
            if (t % 20 == 0) {
                lvl.m_5594_(null, b.core, SoundEvents.f_215762_,
                        SoundSource.BLOCKS, 2.0F, 0.8F);
            }
            // Fires once, on the tick t equals 35, provided that tick falls before RISE.
            if (t == 35) {
                sp.m_5661_(Component.m_237113_(b.type.chat + "§lThe symbiote leaps at you!"), true);
                lvl.m_5594_(null, b.core, SoundEvents.f_11852_,
                        SoundSource.BLOCKS, 1.5F, 0.5F);
            }
            return;
        }

        // after the leap: wavy lines from the core to the chest
        if (t % 2 == 0) {
            Vec3 chest = towardChest(sp, kernel);
            line(lvl, kernel, chest, gold, 0.35);
            line(lvl, kernel, chest, ParticleTypes.f_175830_, 0.7);
        }
    }

    // ---- weaver: the core cracks open, then a web cocoon forms around the player ----
    private static void weaverStep(ServerPlayer sp, ServerLevel lvl, Bond b, int t) {
        if (t < BondTimeline.SPIDER_OUT) {
            // k ramps from 0 toward 1 over 35 ticks. Particles per tick are 1 + (int)(k * 4): t =
            // 9 gives 2 and t = 34 gives 4.
            double k = t / 35.0;
            // cracks spread across the shell, faster and faster
            for (int i = 0; i < 1 + (int) (k * 4); i++) {
                lvl.m_8767_(ParticleTypes.f_123790_,
                        b.origin.f_82479_ + (lvl.f_46441_.m_188500_() - 0.5),
                        b.origin.f_82480_ + (lvl.f_46441_.m_188500_() - 0.5),
                        b.origin.f_82481_ + (lvl.f_46441_.m_188500_() - 0.5),
                        1, 0, 0, 0, 0);
            }
            // The sound interval shrinks as k grows: 12 ticks at t = 0, 7 at t = 20 (12 - 5) and 4
            // at t = 34, with the pitch rising as 0.6 + k.
            if (t % Math.max(3, 12 - (int) (k * 9)) == 0) {
                lvl.m_5594_(null, b.core, SoundEvents.f_144245_,
                        SoundSource.BLOCKS, 1.0F, 0.6F + (float) k);
            }
            // A one-shot burst on the last crack tick, if SPIDER_OUT is past 34.
            if (t == 34) {
                // the shell shatters
                lvl.m_8767_(b.type.dust(1.5F), b.origin.f_82479_, b.origin.f_82480_, b.origin.f_82481_,
                        50, 0.4, 0.4, 0.4, 0.15);
                lvl.m_8767_(ParticleTypes.f_123790_, b.origin.f_82479_, b.origin.f_82480_, b.origin.f_82481_,
                        60, 0.5, 0.5, 0.5, 0.1);
                lvl.m_5594_(null, b.core, SoundEvents.f_11983_,
                        SoundSource.BLOCKS, 1.5F, 0.7F);
                sp.m_5661_(Component.m_237113_("§bSomething small crawls out of the core..."), true);
            }
            return;
        }

        // cocoon phase
        if (t == 36) {
            sp.m_5661_(Component.m_237113_("§b§lA giant web! §r§bThe threads wrap you in a silk cocoon..."), true);
            lvl.m_5594_(null, b.core, SoundEvents.f_12432_,
                    SoundSource.BLOCKS, 1.5F, 0.6F);
        }
        // Every 4 ticks; others skips the bonding player, so only bystanders see these web
        // particles.
        if (t % 4 == 0) {
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11941_,
                    SoundSource.PLAYERS, 0.8F, 1.2F + lvl.f_46441_.m_188501_() * 0.6F);
            // web particles around the player, shown to the other players
            others(lvl, sp, ParticleTypes.f_123790_,
                    sp.m_20185_(), sp.m_20186_() + lvl.f_46441_.m_188500_() * 2.0, sp.m_20189_());
        }
        // absorb - 1 is the last tick before coverStep takes over, so this closing effect precedes
        // the cover start.
        if (t == BondTimeline.absorb(b.type) - 1) {
            // the cocoon closes
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12642_,
                    SoundSource.PLAYERS, 1.5F, 0.6F);
            sp.m_5661_(Component.m_237113_("§b§lThe cocoon closes... §r§bsomething is changing inside"), true);
        }
    }

    // prebuilt dust particles for the mystic rune circle
    private static final ParticleOptions RUNE =
            new DustParticleOptions(new Vector3f(0.75F, 0.45F, 1.0F), 1.0F);
    /**
     * Built once as static constants so the rune circle does not allocate new particle options on
     * every tick.
     */
    private static final ParticleOptions GOLD =
            new DustParticleOptions(new Vector3f(1.0F, 0.8F, 0.3F), 0.9F);

    // ---- mystic: a magic circle on the ground, the player is pulled toward the core ----
    private static void mysticStep(ServerPlayer sp, ServerLevel lvl, Bond b, int t) {
        Vec3 c = b.origin;
        double ground = b.core.m_123342_() + 0.1;
        // The radius grows linearly to 4.5 blocks at t = 30 and stays there; t = 15 gives 2.25.
        double R = 4.5 * Math.min(1.0, t / 30.0); // the circle expands over the first 30 ticks

        if (t % 2 == 0) {
            // a full ring of runes + a five-pointed star inside
            for (int i = 0; i < 36; i++) {
                // 36 points 10 degrees apart turn 0.05 rad per tick; every third point is gold,
                // giving 12 gold and 24 rune points.
                double a = i * Math.PI * 2 / 36 + t * 0.05;
                lvl.m_8767_(i % 3 == 0 ? GOLD : RUNE,
                        c.f_82479_ + Math.cos(a) * R, ground, c.f_82481_ + Math.sin(a) * R,
                        1, 0, 0, 0, 0);
            }
            for (int k = 0; k < 5; k++) {
                // Stepping 4π/5 (144 degrees) per vertex joins every second point of a pentagon,
                // which draws the star at 0.9 R. It turns the opposite way from the ring.
                double a1 = k * Math.PI * 4 / 5 - t * 0.04;
                double a2 = (k + 1) * Math.PI * 4 / 5 - t * 0.04;
                Vec3 p1 = new Vec3(c.f_82479_ + Math.cos(a1) * R * 0.9, ground,
                        c.f_82481_ + Math.sin(a1) * R * 0.9);
                Vec3 p2 = new Vec3(c.f_82479_ + Math.cos(a2) * R * 0.9, ground,
                        c.f_82481_ + Math.sin(a2) * R * 0.9);
                line(lvl, p1, p2, RUNE, 0.6);
            }
        }
        if (t % 20 == 0) {
            // The pitch rises 0.01 per tick, e.g. 1.2 at t = 60.
            lvl.m_5594_(null, b.core, SoundEvents.f_11737_,
                    SoundSource.BLOCKS, 1.5F, 0.6F + t * 0.01F);
        }
        // Before MYSTIC_PULL only the circle is drawn; step also keeps holding the player in place
        // during this time.
        if (t < BondTimeline.MYSTIC_PULL) return;

        if (t == BondTimeline.MYSTIC_PULL) {
            sp.m_5661_(Component.m_237113_("§d§lThe spell pulls you in!"), true);
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12288_,
                    SoundSource.PLAYERS, 0.6F, 1.4F);
        }

        // pull the player toward a point above the core; the fall distance is
        // zeroed so there is no landing damage
        Vec3 target = c.m_82520_(0, 1.6, 0).m_82492_(0, 0.9, 0);
        Vec3 d = target.m_82546_(sp.m_20182_());
        double dist = d.m_82553_();
        if (dist > 0.3) {
            // Speed is 0.08 + 0.12 * dist, capped at 0.45: dist 2 gives 0.32 and dist 4 gives
            // 0.56, which is capped to 0.45. Within 0.3 blocks the player is not pushed, which
            // keeps the player from jittering on the target.
            double speed = Math.min(0.45, 0.08 + dist * 0.12);
            sp.m_20256_(d.m_82541_().m_82490_(speed));
            sp.f_19864_ = true;
        }
        sp.f_19789_ = 0;

        // two rotating rings of runes around the player
        double a = t * 0.3;
        for (int i = 0; i < 12; i++) {
            double q = i * Math.PI * 2 / 12;
            double x1 = Math.cos(q) * 1.4;
            double y1 = Math.sin(q) * 1.4;
            lvl.m_8767_(RUNE, sp.m_20185_() + x1 * Math.cos(a), sp.m_20186_() + 1.0 + y1,
                    sp.m_20189_() + x1 * Math.sin(a), 1, 0, 0, 0, 0);
            lvl.m_8767_(GOLD, sp.m_20185_() + x1 * Math.cos(a + Math.PI / 2), sp.m_20186_() + 1.0 + y1 * 0.6,
                    sp.m_20189_() + x1 * Math.sin(a + Math.PI / 2), 1, 0, 0, 0, 0);
        }
        lvl.m_8767_(ParticleTypes.f_123809_, c.f_82479_, c.f_82480_ + 1.6, c.f_82481_,
                6, 0.5, 0.5, 0.5, 1.0); // particle burst above the core

        // A one-shot burst on the last tick before coverStep.
        if (t == BondTimeline.absorb(b.type) - 1) {
            lvl.m_8767_(ParticleTypes.f_123747_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 1, 0, 0, 0, 0);
            lvl.m_8767_(ParticleTypes.f_123760_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    120, 0.6, 1.0, 0.6, 1.0);
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12049_,
                    SoundSource.PLAYERS, 1.5F, 0.8F);
        }
    }

    // ---- ravager: black liquid spreads, rises into a dragon that dives at the player ----
    private static void ravagerStep(ServerPlayer sp, ServerLevel lvl, Bond b, int t) {
        Vec3 c = b.origin;
        double ground = b.core.m_123342_() + 0.05;

        if (t < 30) {
            // black liquid leaks out of the core and creeps across the floor
            double r = 0.5 + t * 0.1;
            for (int k = 0; k < 5; k++) {
                double ang = lvl.f_46441_.m_188500_() * Math.PI * 2;
                double rr = lvl.f_46441_.m_188500_() * r;
                lvl.m_8767_(k % 2 == 0 ? ParticleTypes.f_123765_ : b.type.dust(1.0F),
                        c.f_82479_ + Math.cos(ang) * rr, ground, c.f_82481_ + Math.sin(ang) * rr,
                        1, 0, 0, 0, 0);
            }
            if (t % 6 == 0) {
                lvl.m_5594_(null, b.core, SoundEvents.f_11968_,
                        SoundSource.BLOCKS, 1.2F, 0.5F);
            }
            if (t == 20) {
                sp.m_5661_(Component.m_237113_("§9The black liquid starts to rise..."), true);
            }
            return;
        }

        // From t = 30 up to DRAGON_OUT the pillar's top climbs 0.35 per tick, e.g. 3.5 blocks at t
        // = 40.
        if (t < BondTimeline.DRAGON_OUT) {
            // the liquid is drawn upward inside a dark pillar
            double h = (t - 30) * 0.35;
            for (int k = 0; k < 6; k++) {
                double y = ground + lvl.f_46441_.m_188500_() * h;
                lvl.m_8767_(k % 2 == 0 ? ParticleTypes.f_123765_ : b.type.dust(1.6F),
                        c.f_82479_ + (lvl.f_46441_.m_188500_() - 0.5) * 1.2, y,
                        c.f_82481_ + (lvl.f_46441_.m_188500_() - 0.5) * 1.2,
                        1, 0, 0.05, 0, 0);
            }
            if (t % 5 == 0) {
                lvl.m_5594_(null, b.core, SoundEvents.f_12388_,
                        SoundSource.BLOCKS, 1.5F, 0.4F);
            }
            // A one-shot burst, if DRAGON_OUT is past 49.
            if (t == 49) {
                // the dragon is born
                lvl.m_8767_(ParticleTypes.f_123765_, c.f_82479_, c.f_82480_ + 2.0, c.f_82481_,
                        200, 1.5, 2.0, 1.5, 0.2);
                lvl.m_8767_(b.type.dust(2.5F), c.f_82479_, c.f_82480_ + 2.0, c.f_82481_,
                        120, 1.5, 2.0, 1.5, 0.1);
                lvl.m_5594_(null, b.core, SoundEvents.f_11894_,
                        SoundSource.HOSTILE, 3.0F, 0.8F);
                sp.m_5661_(Component.m_237113_("§9§lThe liquid turned into a giant black dragon!"), true);
            }
            return;
        }

        // BondTimeline decides the dragon's path from t, the origin and the player's position.
        Vec3 pos = BondTimeline.dragon(t, c, sp.m_20182_());
        if (t % 2 == 0) {
            lvl.m_8767_(ParticleTypes.f_123799_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                    4, 0.5, 0.5, 0.5, 0.01);
        }
        if (t % 3 == 0) {
            lvl.m_8767_(b.type.dust(2.0F), pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                    3, 0.6, 0.6, 0.6, 0);
        }
        if (t == BondTimeline.DRAGON_DIVE) {
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11894_,
                    SoundSource.HOSTILE, 3.0F, 1.2F);
            sp.m_5661_(Component.m_237113_("§9§lThe dragon dives at you!"), true);
        }
        // The impact is tied to absorb - 1, so it lands on the last tick before coverStep.
        if (t == BondTimeline.absorb(b.type) - 1) {
            // the dragon hits - a particle splash around the player
            lvl.m_8767_(ParticleTypes.f_123765_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    200, 1.2, 1.2, 1.2, 0.3);
            lvl.m_8767_(b.type.dust(2.5F), sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    150, 1.2, 1.2, 1.2, 0.2);
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 1.0F, 0.6F);
        }
    }

    private static void coverStep(ServerPlayer sp, ServerLevel lvl, Bond b, int t, int absorb) {
        SymbioteType type = b.type;
        ParticleOptions dust = type.dust(1.4F);

        // Runs once, on the first cover tick.
        if (t == absorb) {
            // the symbiote starts covering the body
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 50, 0, false, false, false));
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_215740_,
                    SoundSource.PLAYERS, 2.0F, 0.6F);
            others(lvl, sp, dust, sp.m_20185_(), sp.m_20186_() + 0.6, sp.m_20189_());
            lvl.m_8767_(type.dust(1.0F), sp.m_20185_(), sp.m_20186_() + 0.2, sp.m_20189_(),
                    40, 1.2, 0.1, 1.2, 0.1);
            sp.m_5661_(Component.m_237113_(type.chat + "§lThe symbiote spreads over your whole body!"), true);
        }

        // particles rise from the feet up to 2 blocks as the cover progresses
        double p = (double) (t - absorb) / (BondTimeline.end(type) - absorb);
        double h = p * 2.0;
        // Six particles per tick are sent to other players; half of the iterations also add a
        // tendril 2.2 blocks out.
        for (int k = 0; k < 6; k++) {
            double ang = lvl.f_46441_.m_188500_() * Math.PI * 2;
            double py = sp.m_20186_() + lvl.f_46441_.m_188500_() * h;
            others(lvl, sp, dust,
                    sp.m_20185_() + Math.cos(ang) * 0.55, py,
                    sp.m_20189_() + Math.sin(ang) * 0.55);
            // tendrils around the player, shown only to the bonding player
            if (k % 2 == 0) {
                // Sent only to sp, so bystanders see just the rising particles.
                lvl.m_8624_(sp, type.dust(0.7F), false,
                        sp.m_20185_() + Math.cos(ang) * 2.2,
                        sp.m_20186_() + lvl.f_46441_.m_188500_() * 0.8,
                        sp.m_20189_() + Math.sin(ang) * 2.2,
                        1, 0, 0.02, 0, 0);
            }
        }
        // the Ravager's suit churns
        if (type == SymbioteType.RAVAGER && t % 2 == 0) {
            others(lvl, sp, ParticleTypes.f_123765_,
                    sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_());
        }
        // slow pulses first, then faster ones with rising pitch
        int beat = p < 0.5 ? 12 : 6;
        if (t % beat == 0) {
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_215762_,
                    SoundSource.PLAYERS, 2.0F, 1.0F + (float) p * 0.6F);
        }
        // the final tightening
        if (t == BondTimeline.end(type) - 15) {
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_215769_,
                    SoundSource.PLAYERS, 0.8F, 1.6F);
        }
        // the Weaver's suit has formed: extra sounds and particles
        if (type == SymbioteType.WEAVER && t == BondTimeline.end(type) - 1) {
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11983_,
                    SoundSource.PLAYERS, 1.5F, 0.8F);
            lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12639_,
                    SoundSource.PLAYERS, 1.5F, 0.7F);
            lvl.m_8767_(ParticleTypes.f_123790_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    150, 0.6, 1.0, 0.6, 0.3);
            lvl.m_8767_(ParticleTypes.f_123796_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    40, 0.4, 0.8, 0.4, 0.2);
        }
    }

    /**
     * The endpoint starts 0.9 above the player's position. If the core is more than 1.6 away, the
     * endpoint moves 1.3 toward the core, so with a core 5 blocks off the line stops 3.7 from it.
     */
    private static Vec3 towardChest(ServerPlayer sp, Vec3 kernel) {
        Vec3 chest = sp.m_20182_().m_82520_(0, 0.9, 0);
        // when the core is far away, end the line short of the chest
        Vec3 toCore = kernel.m_82546_(chest);
        if (toCore.m_82553_() > 1.6) {
            chest = chest.m_82549_(toCore.m_82541_().m_82490_(1.3));
        }
        return chest;
    }

    /**
     * Records the bond first and removes the freeze and the cover effect from start and coverStep;
     * the quest announcement and sync come last, after the data changes.
     */
    private static void finish(ServerPlayer sp, ServerLevel lvl, Bond b) {
        SymbioteType type = b.type;
        SymbioteData data = SymbioteData.get(sp);
        data.bond(sp.m_217043_(), type);
        sp.m_21195_(MobEffects.f_19597_);
        sp.m_21195_(MobEffects.f_19620_);
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0, false, false, false));

        double x = sp.m_20185_(), y = sp.m_20186_() + 1.0, z = sp.m_20189_();
        lvl.m_8767_(ParticleTypes.f_123747_, x, y, z, 2, 0, 0, 0, 0);
        lvl.m_8767_(ParticleTypes.f_123767_, x, y, z, 80, 0.4, 0.8, 0.4, 0.6);
        lvl.m_8767_(type.dust(2.5F), x, y, z, 150, 1.0, 1.2, 1.0, 0.3);
        // a ring of particles bursting outward from the feet
        for (int i = 0; i < 60; i++) {
            double a = i * Math.PI * 2 / 60;
            // A count of 0 makes the three offsets a direction scaled by the last argument, so
            // each of the 60 particles flies outward along its own angle, 6 degrees apart.
            lvl.m_8767_(type.dust(1.8F), x, y - 0.8, z, 0,
                    Math.cos(a), 0, Math.sin(a), 0.7);
            lvl.m_8767_(ParticleTypes.f_123796_, x, y - 0.8, z, 0,
                    Math.cos(a), 0, Math.sin(a), 0.5);
        }
        lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12513_,
                SoundSource.PLAYERS, 1.0F, 1.2F);
        lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.8F, 1.6F);
        lvl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12496_,
                SoundSource.PLAYERS, 1.0F, 1.0F);

        switch (type) {
            case WEAVER -> {
                sp.m_213846_(Component.m_237113_("§b§lSilver-teal threads wrap around you and sink into your skin..."));
                sp.m_213846_(Component.m_237113_("§bThe Weaver symbiote bonded with you! Press §fX§b to shoot webs."));
                sp.m_213846_(Component.m_237113_("§7Its weaknesses: fire, lava, bells and explosions."));
            }
            case RAVAGER -> {
                sp.m_213846_(Component.m_237113_("§9§lSomething dark with glowing blue cracks wraps around you - and sinks into you..."));
                sp.m_213846_(Component.m_237113_("§9The Ravager symbiote bonded with you! Press §fX§9 for crystal spikes."));
                sp.m_213846_(Component.m_237113_("§7Its weaknesses: fire, lava - and it hates noise (bells and explosions)."));
            }
            case MYSTIC -> {
                sp.m_213846_(Component.m_237113_("§d§lPurple runes etch into your skin, and magic flows through you..."));
                sp.m_213846_(Component.m_237113_("§dThe Sorcerer symbiote bonded with you! Press §fX§d for magic chains."));
                sp.m_213846_(Component.m_237113_("§7Its weakness: water and rain wash away the magic."));
            }
            case STELLAR -> {
                sp.m_213846_(Component.m_237113_("§6§lWarm golden light spreads across your whole body..."));
                sp.m_213846_(Component.m_237113_("§6The Armor symbiote bonded with you! Press §fX§6 for an energy blast."));
                sp.m_213846_(Component.m_237113_("§7It isn't afraid of fire - but darkness weakens it."));
            }
        }
        // Sent for every type after the type-specific lines.
        sp.m_213846_(Component.m_237113_("§7It retreats into your hands. Keep it fed and calm, complete quests - and it will cover you again. §cIf it gets hungry, it will take over!"));
        SymbioteLogic.announceQuest(sp, data);
        SymbioteLogic.sync(sp);
    }

    /**
     * Ends an interrupted bond. If the stored level is gone, it returns before touching the player
     * or the core.
     */
    private static void cancel(MinecraftServer server, Bond b) {
        ServerLevel lvl = server.m_129880_(b.dim);
        if (lvl == null) return;
        // Kills every block_display carrying this bond's tag in that level.
        cmd(lvl, "kill @e[type=block_display,tag=" + b.tag + "]");
        ServerPlayer sp = server.m_6846_().m_11259_(b.player);
        // A player still online is let go of the freeze that start put on them.
        if (sp != null) sp.m_21195_(MobEffects.f_19597_);
        // Past absorption the player keeps the symbiote even though the run was cut short. Before
        // absorption the core is only put back if its spot is air, so a block placed there
        // meanwhile is not overwritten.
        if (b.t >= BondTimeline.absorb(b.type) && sp != null) {
            SymbioteData.get(sp).bond(sp.m_217043_(), b.type);
            SymbioteLogic.sync(sp);
        } else if (lvl.m_8055_(b.core).m_60795_()) {
            lvl.m_7731_(b.core, b.coreState, 3);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removes the entry first, so onServerTick will not later cancel the same bond. The entry
        // is dropped even when no server or level is found.
        Bond b = ACTIVE.remove(event.getEntity().m_20148_());
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (b == null || server == null) return;
        ServerLevel lvl = server.m_129880_(b.dim);
        if (lvl == null) return;
        cmd(lvl, "kill @e[type=block_display,tag=" + b.tag + "]");
        // Follows the same split as cancel, but without removing the freeze effect and without
        // calling SymbioteLogic.sync.
        if (b.t < BondTimeline.absorb(b.type)) {
            if (lvl.m_8055_(b.core).m_60795_()) lvl.m_7731_(b.core, b.coreState, 3);
        } else if (event.getEntity() instanceof ServerPlayer sp) {
            SymbioteData.get(sp).bond(sp.m_217043_(), b.type);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only players can have bonds. Removing the entry here keeps the tick loop from cancelling
        // it a second time.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        Bond b = ACTIVE.remove(sp.m_20148_());
        if (b != null) cancel(sp.f_8924_, b);
    }

    @SubscribeEvent
    public static void onStopping(ServerStoppingEvent event) {
        // On shutdown every bond puts its core back when the spot is air, whatever its t, and no
        // bond is granted; ACTIVE is then cleared.
        for (Bond b : ACTIVE.values()) {
            ServerLevel lvl = event.getServer().m_129880_(b.dim);
            if (lvl == null) continue;
            cmd(lvl, "kill @e[type=block_display,tag=" + b.tag + "]");
            if (lvl.m_8055_(b.core).m_60795_()) {
                lvl.m_7731_(b.core, b.coreState, 3);
            }
        }
        ACTIVE.clear();
    }

    /** Draws a wavy particle line from a to b. */
    private static void line(ServerLevel lvl, Vec3 a, Vec3 b,
                             ParticleOptions p, double step) {
        // Places a particle every step along the segment, nudged vertically by up to 0.15. The
        // game time in the phase makes the wave drift between ticks. Length 2 with step 0.35 gives
        // s = 0, 0.35, ... 1.75, six particles.
        Vec3 d = b.m_82546_(a);
        double len = d.m_82553_();
        // Guards against normalizing a near-zero vector when both ends coincide.
        if (len < 0.01) return;
        Vec3 n = d.m_82541_();
        for (double s = 0; s < len; s += step) {
            double wave = Math.sin(s * 2.0 + lvl.m_46467_() * 0.5) * 0.15;
            Vec3 q = a.m_82549_(n.m_82490_(s)).m_82520_(0, wave, 0);
            lvl.m_8767_(p, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    /** Sends a particle to every player in the level except `self`. */
    private static void others(ServerLevel lvl, ServerPlayer self,
                               ParticleOptions p,
                               double x, double y, double z) {
        // Each particle is sent once per other player in the level, with a small upward offset of
        // 0.02.
        for (ServerPlayer o : lvl.m_6907_()) {
            if (o != self) {
                lvl.m_8624_(o, p, false, x, y, z, 1, 0, 0.02, 0, 0);
            }
        }
    }

    private static void cmd(ServerLevel lvl, String c) {
        MinecraftServer server = lvl.m_7654_();
        // Builds a command source from the server, bound to lvl so @e selectors search that level
        // and set to permission 4 with m_81325_, then runs the command string.
        server.m_129892_().m_230957_(
                server.m_129893_().m_81324_().m_81327_(lvl).m_81325_(4), c);
    }
}
