package net.mitavo.symbiote;

import java.util.ArrayList;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Possession: the symbiote takes control of a mob for a while. The player is
 * hidden inside it, the mob follows the player's movement and strikes whatever
 * the player hits. When the time runs out or you leave (V again), the mob gets
 * its own AI back and is weakened and slowed for a while.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class Possession {

    /** Possession time in ticks (15 seconds). */
    public static final int TICKS = 300;
    /** Active possessions: player -> [mobId, ticks remaining]. */
    private static final Map<UUID, int[]> ACTIVE = new HashMap<>();

    /** Whether this mob can be possessed. */
    public static boolean canPossess(Mob mob) {
        // Only living mobs qualify, and the two bosses are always excluded whatever their state.
        return !(mob instanceof EnderDragon) && !(mob instanceof WitherBoss) && mob.m_6084_();
    }

    public static boolean isPossessing(ServerPlayer sp) {
        return ACTIVE.containsKey(sp.m_20148_());
    }

    /** Starts the possession: the player merges into the mob's position. */
    public static void start(ServerPlayer sp, Mob mob) {
        // The mob is stored by its numeric entity id, so it is looked up again in the player's
        // current level every tick; if it is not found there, the possession ends.
        ACTIVE.put(sp.m_20148_(), new int[]{mob.m_19879_(), TICKS});
        // the mob's own AI is switched off: you are driving it
        mob.m_21557_(true);
        // Its current target is cleared so it does not keep chasing something on its own once its
        // AI is off.
        mob.m_6710_(null);
        // you merge into the mob's position
        sp.m_6021_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        // Lasts five ticks longer than the possession, so it cannot expire before the tick loop
        // calls stop.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19609_, TICKS + 5, 0, false, false, false));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_, TICKS, 2, false, false, false));
        sp.m_284548_().m_8767_(ParticleTypes.f_123765_, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 80, 0.5, 0.8, 0.5, 0.1);
        sp.m_284548_().m_8767_(SymbioteType.RAVAGER.dust(2.0F),
                mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 60, 0.5, 0.8, 0.5, 0.05);
        sp.m_284548_().m_5594_(null, mob.m_20183_(),
                SoundEvents.f_215772_, SoundSource.PLAYERS, 1.5F, 1.2F);
        sp.m_213846_(Component.m_237113_("§9§lThe symbiote took control of "
                + mob.m_7755_().getString()
                + "! §r§9You control it for 15 seconds. (V again to leave)"));
    }

    /**
     * Stops the possession: the player leaves the mob, which gets its AI back.
     */
    public static void stop(ServerPlayer sp) {
        // Removing first makes stop idempotent: a second call, such as the logout after a
        // timed-out tick, returns here and does nothing.
        int[] st = ACTIVE.remove(sp.m_20148_());
        if (st == null) return;
        sp.m_21195_(MobEffects.f_19609_);
        sp.m_21195_(MobEffects.f_19606_);
        // Clears fall distance built up while riding the mob, so leaving it does not deal fall
        // damage.
        sp.f_19789_ = 0.0F;

        // If the mob is gone or in another level, the player stays where they are and only the
        // sound and message play; a mob in another level still gets its AI back.
        if (sp.m_9236_().m_6815_(st[0]) instanceof Mob mob) {
            // the mob re-awakens: stops being possessed
            mob.m_21557_(false);
            // hangover: weakened and slowed after the possession
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            sp.m_284548_().m_8767_(ParticleTypes.f_123765_, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 60, 0.4, 0.8, 0.4, 0.15);
            // you reappear next to it
            sp.m_6021_(mob.m_20185_() + mob.m_20205_(), mob.m_20186_(), mob.m_20189_());
        } else {
            for (ServerLevel level : sp.f_8924_.m_129785_())
                if (level.m_6815_(st[0]) instanceof Mob mob) mob.m_21557_(false);
        }
        sp.m_284548_().m_5594_(null, sp.m_20183_(),
                SoundEvents.f_12388_, SoundSource.PLAYERS, 1.2F, 0.6F);
        sp.m_5661_(Component.m_237113_("§9You left the creature."), true);
    }

    // ====== Control loop ======

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at END, so the countdown is measured in server ticks.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Iterates over a copy because both the remove below and stop() change ACTIVE inside the
        // loop.
        for (UUID id : new ArrayList<>(ACTIVE.keySet())) {
            ServerPlayer sp = server.m_6846_().m_11259_(id);
            if (sp == null) {
                ACTIVE.remove(id);
                continue;
            }
            int[] st = ACTIVE.get(id);
            Entity ent = sp.m_9236_().m_6815_(st[0]);
            // The pre-decrement means a start value of 300 gives 299 controlled ticks before stop
            // fires on the tick that reaches 0.
            if (!(ent instanceof Mob mob) || !mob.m_6084_() || !sp.m_6084_() || --st[1] <= 0) {
                stop(sp);
                continue;
            }
            // The mob follows you (you are inside it)
            mob.m_7678_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
            // Head rotation and body yaw are copied separately because setting the position and
            // rotation does not turn the rendered body.
            mob.m_5616_(sp.m_6080_());
            mob.f_20883_ = sp.m_146908_();
            mob.m_20256_(sp.m_20184_());
            // Mirrors the player's burning state onto the mob.
            mob.m_20095_();
            // Particles around the possessed mob
            if (st[1] % 4 == 0) {
                sp.m_284548_().m_8767_(SymbioteType.RAVAGER.dust(1.0F),
                        mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.6, mob.m_20189_(),
                        3, mob.m_20205_() * 0.4, 0.4, mob.m_20205_() * 0.4, 0.0);
            }
            // With the remaining count shrinking by one per tick, this updates the action-bar
            // countdown once per second, e.g. 280 ticks shows "14 s".
            if (st[1] % 20 == 0) {
                sp.m_5661_(Component.m_237113_("§9Controlling "
                        + mob.m_7755_().getString() + " - "
                        + (st[1] / 20) + " s"), true);
            }
        }
    }

    /** When you attack while possessing: the mob (YOU) strikes the target. */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        int[] st = ACTIVE.get(sp.m_20148_());
        if (st == null) return;
        // Canceled as soon as a possession is active, even if the mob or target turns out to be
        // invalid below, so the player never lands a direct hit while possessing.
        event.setCanceled(true); // your human punch does not count
        Entity ent = sp.m_9236_().m_6815_(st[0]);
        if (!(ent instanceof Mob mob)) return;
        // Hitting the possessed mob itself is ignored so it never attacks itself.
        if (!(event.getTarget() instanceof LivingEntity target) || target == mob) return;
        // The possessed mob targets and faces what you hit
        mob.m_6710_(target);
        mob.m_21391_(target, 360, 360);
        if (mob instanceof Creeper creeper) {
            // Ignition returns early, so the dust burst at the end is skipped for creepers and
            // ranged mobs.
            creeper.m_32312_(); // the creeper ignites
            return;
        } else if (mob instanceof RangedAttackMob ranged) {
            ranged.m_6504_(target, 1.0F); // ranged monster shoots
            return;
        } else {
            mob.m_21011_(InteractionHand.MAIN_HAND, true);
            // Mobs without an attack-damage attribute cannot use their own melee attack, so a
            // fixed hit of 4 plus the symbiote level is dealt directly instead.
            if (mob.m_21051_(Attributes.f_22281_) != null) {
                mob.m_7327_(target); // the mob's own melee attack
            } else {
                target.m_6469_(mob.m_269291_().m_269333_(mob), 4 + SymbioteData.get(sp).getLevel());
                target.m_147240_(0.6, mob.m_20185_() - target.m_20185_(), mob.m_20189_() - target.m_20189_());
                sp.m_284548_().m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + 1,
                        target.m_20189_(), 15, 0.3, 0.4, 0.3, 0.05);
            }
        }
        sp.m_284548_().m_8767_(SymbioteType.RAVAGER.dust(1.2F),
                target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(),
                10, 0.3, 0.3, 0.3, 0.05);
    }

    /** If you disconnect while possessing, the possession ends first. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears the entry while the player is still resolvable, so the mob gets its AI back
        // instead of staying frozen.
        if (event.getEntity() instanceof ServerPlayer sp) stop(sp);
    }
}
