/*
 * Runs the stage-four active skill for each symbiote type, picked by use() from the player's
 * SymbioteData. devour and shield are implemented here, while the weaver and mystic branches hand
 * off to WeaverMoves and MysticLift. The shield stores an expiry game time in the player's
 * symbiote tag, and shielded() compares that time with the current one. onAttacked uses that check
 * to stop projectiles, and onTick uses it to push nearby non-friends away. Rune traps live in the
 * static TRAPS list: runeTrap adds them, and onTick sweeps them at the end of each server tick,
 * catching each new entity in range once and dropping the trap when it expires or its owner is
 * gone.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.FxPacket;

/**
 * 각 공생체 타입의 4단계 액티브 스킬.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class FourthMoves {

    /**
     * Shield length in ticks, which is 6 seconds at the standard 20 ticks per second. It sets both
     * the stored expiry and the duration sent in the shield FxPacket.
     */
    public static final int SHIELD_TICKS = 120; // 6초

    /**
     * Passes the symbiote's current level to the chosen skill and returns its result unchanged.
     * devour and shield return 0 when they do nothing and a positive number when they act. The
     * switch has no default, so it must name every SymbioteType to compile.
     */
    public static int use(ServerPlayer sp, SymbioteData data) {
        int lvl = data.getLevel();
        return switch (data.getType()) {
            case WEAVER -> WeaverMoves.webKick(sp, lvl);
            case RAVAGER -> devour(sp, data, lvl);
            case STELLAR -> shield(sp, lvl);
            case MYSTIC -> MysticLift.cast(sp, lvl);
        };
    }

    /**
     * Finds the first living entity along the player's look ray, up to range blocks. The ray is
     * shortened to the first solid block, so targets behind walls are not found. The result is
     * null when nothing matches.
     */
    private static LivingEntity aim(ServerPlayer sp, double range) {
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        Vec3 end = eye.m_82549_(sp.m_20154_().m_82490_(range));
        BlockHitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        // Moves the end point back to the block hit, so both the search box and the distance limit
        // below use the shortened ray.
        if (block.m_6662_() == HitResult.Type.BLOCK) end = block.m_82450_();
        // Searches the ray's bounding box, grown by 1 block, for entities passing the filter:
        // living, not the caster, and tested with m_5833_ and m_6087_. The distance limit is the
        // squared length of the clipped ray.
        EntityHitResult er = ProjectileUtil.m_37287_(sp, eye, end,
                new AABB(eye, end).m_82400_(1.0),
                e -> e instanceof LivingEntity && e != sp && !e.m_5833_() && e.m_6087_(), eye.m_82557_(end));
        return er == null ? null : (LivingEntity) er.m_82443_();
    }

    /** 거미 - 조준한 적/우호 동물을 끌어온다 (플레이어에게 직선). */
    private static int webYank(ServerPlayer sp, int lvl) {
        LivingEntity t = aim(sp, 25);
        if (t == null) { sp.m_5661_(Component.m_237113_("§7Aim at a creature to pull it..."), true); return 0; }
        ServerLevel level = sp.m_284548_();
        FxPacket.send(level, sp.m_20182_(), new FxPacket(FxPacket.WEB, sp.m_19879_(), t.m_19879_(), 0, 0, 0, 14));
        Vec3 pull = sp.m_20182_().m_82546_(t.m_20182_());
        double dist = pull.m_82553_();
        t.m_20256_(pull.m_82541_().m_82490_(Math.min(2.2, 0.6 + dist * 0.12)).m_82520_(0, 0.45, 0));
        t.f_19864_ = true;
        if (!SymbioteAbilities.isFriend(t)) {
            t.m_6469_(sp.m_269291_().m_269075_(sp), 3 + lvl);
            t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
        }
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11939_, SoundSource.PLAYERS, 1.2f, 1.2f);
        return 50;
    }

    /** 흡혈귀 - 조준한 적을 끌어당기며 피 흡수. */
    private static int devour(ServerPlayer sp, SymbioteData data, int lvl) {
        // First tries an aimed target within 8 blocks. If there is none, it falls back to the
        // nearest non-friendly living entity within 6 blocks of the player's box.
        LivingEntity t = aim(sp, 8);
        if (t == null) {
            List<LivingEntity> near = sp.m_9236_().m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(6),
                    e -> e != sp && e.m_6084_() && !SymbioteAbilities.isFriend(e));
            // Picks the entity with the smallest squared distance to the player. If the list is
            // empty, the result is null.
            t = near.stream().min(Comparator.comparingDouble(e -> e.m_20280_(sp))).orElse(null);
        }
        // The friend check is repeated because an aimed target from aim() was never filtered for
        // friendliness. A friendly creature under the crosshair therefore cancels the skill and
        // does not fall back to the nearest enemy.
        if (t == null || SymbioteAbilities.isFriend(t)) { sp.m_5661_(Component.m_237113_("§7No prey nearby..."), true); return 0; }
        ServerLevel level = sp.m_284548_();
        FxPacket.send(level, sp.m_20182_(), new FxPacket(FxPacket.TENDRIL, sp.m_19879_(), t.m_19879_(), 0, 0, 0, 16));
        // Builds the unit direction from the target toward the player. Only its horizontal parts
        // are used, with a fixed upward 0.25, so the target is yanked in along the ground.
        Vec3 pull = sp.m_20182_().m_82546_(t.m_20182_()).m_82541_().m_82490_(1.0);
        t.m_20334_(pull.f_82479_, 0.25, pull.f_82481_);
        t.f_19864_ = true;
        // Damage grows with level, e.g. level 3 gives 8 + 3 * 2 = 14 and level 5 gives 18. The
        // caster then gets m_5634_(4.0f) and the symbiote's hunger goes up by 15.
        t.m_6469_(sp.m_269291_().m_269075_(sp), 8 + lvl * 2);
        sp.m_5634_(4.0f);
        data.addHunger(15.0f);
        level.m_8767_(ParticleTypes.f_123765_, t.m_20185_(), t.m_20186_() + t.m_20206_() / 2, t.m_20189_(), 40, 0.4, 0.5, 0.4, 0.1);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_215778_, SoundSource.PLAYERS, 1.2f, 0.7f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2f, 0.5f);
        sp.m_5661_(Component.m_237113_("§9§lThe symbiote devours!"), true);
        // Returns 100 after a successful devour. Every early exit above returns 0.
        return 100;
    }

    /** 별 - 보호막. 일정 시간 화살 방어 + 주변 몹 밀어냄. */
    private static int shield(ServerPlayer sp, int lvl) {
        // Stores the absolute game time at which the shield ends. Recasting while shielded
        // overwrites it, so the 120 ticks restart from now rather than adding up.
        SymbioteData.get(sp).tag().m_128356_("shieldUntil", sp.m_9236_().m_46467_() + SHIELD_TICKS);
        FxPacket.send(sp.m_284548_(), sp.m_20182_(), new FxPacket(FxPacket.SHIELD, sp.m_19879_(), -1, 0, 0, 0, SHIELD_TICKS));
        sp.m_284548_().m_5594_(null, sp.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1.5f, 1.6f);
        sp.m_5661_(Component.m_237113_("§6§lEnergy shield! §r§6Blocks arrows and pushes monsters away (6 seconds)"), true);
        return 300;
    }

    /**
     * True while the stored end time is still ahead of the level's game time. A missing key reads
     * as 0 in NBT, so a player who never cast the shield is unshielded.
     */
    public static boolean shielded(ServerPlayer sp) {
        return SymbioteData.get(sp).tag().m_128454_("shieldUntil") > sp.m_9236_().m_46467_();
    }

    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        // Only shielded server players are handled. Attacks whose direct source is not a
        // projectile pass through untouched.
        if (!(event.getEntity() instanceof ServerPlayer sp) || !shielded(sp)) return;
        if (event.getSource().m_7640_() instanceof Projectile p) {
            // Cancels the attack and calls m_146870_ on the projectile, then sprays 15 particles
            // where it was stopped.
            event.setCanceled(true);
            p.m_146870_();
            sp.m_284548_().m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 15, 0.2, 0.2, 0.2, 0.3);
        }
    }

    // ── Mystic: 룬 덫 ──
    private record Trap(UUID owner, ResourceKey<Level> dim, Vec3 pos, long until, Set<Integer> caught, double radius) {}

    /**
     * Active traps, held only in memory, so they do not survive a server restart. Each player owns
     * at most one entry at a time.
     */
    private static final List<Trap> TRAPS = new ArrayList<>();

    /** big=true: 더 넓고 오래 지속되는 덫 + 낙뢰 연출 */
    public static int runeTrap(ServerPlayer sp, int lvl, boolean big) {
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(sp.m_20154_().m_82490_(20)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            sp.m_5661_(Component.m_237113_("§7Aim at the ground to place a trap..."), true);
            return 0;
        }
        Vec3 pos = Vec3.m_82539_(hit.m_82425_().m_7494_());
        // Removes the caster's previous trap before adding the new one.
        TRAPS.removeIf(t -> t.owner.equals(sp.m_20148_())); // 한 번에 하나
        // Big traps grow with level: level 4 gives 4.5, level 5 gives 6.0, and level 3 would give
        // 3.0. Small traps are always 2.5.
        double radius = big ? 4.5 + (lvl - 4) * 1.5 : 2.5;
        // Lifetime in ticks: 400 for a big trap, 240 for a small one. It is added to the current
        // game time to get the until value.
        int life = big ? 400 : 240;
        TRAPS.add(new Trap(sp.m_20148_(), level.m_46472_(), pos, level.m_46467_() + life, new HashSet<>(), radius));
        // The radius is sent as an int in tenths, so 4.5 goes out as 45 and 2.5 as 25.
        FxPacket.send(level, pos, new FxPacket(FxPacket.RUNE_TRAP, sp.m_19879_(), (int) (radius * 10),
                pos.f_82479_, pos.f_82480_, pos.f_82481_, life));
        level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.5f, 0.8f);

        if (big) {
            // 낙뢰 낙하 연출
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            // m_20615_ may return null, in which case the bolt is skipped but the sounds and
            // particles still play.
            if (bolt != null) {
                bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                bolt.m_20874_(true);
                level.m_7967_(bolt);
            }
            level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_11868_, SoundSource.PLAYERS, 2.0f, 0.7f);
            level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_11736_, SoundSource.PLAYERS, 2.0f, 0.6f);
            // 덫 범위에 퍼지는 파티클
            level.m_8767_(ParticleTypes.f_123809_, pos.f_82479_, pos.f_82480_ + 1, pos.f_82481_,
                    200, radius * 0.6, 1.0, radius * 0.6, 1.0);
            level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                    60, radius * 0.5, 0.2, radius * 0.5, 0.1);
        }
        sp.m_5661_(Component.m_237113_("§d§lRune trap placed! §r§dMonsters that step in will be chained"), true);
        return 100;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, in the END phase only, so the work is not done twice.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // 덫
        Iterator<Trap> it = TRAPS.iterator();
        while (it.hasNext()) {
            Trap t = it.next();
            ServerLevel level = server.m_129880_(t.dim);
            ServerPlayer sp = server.m_6846_().m_11259_(t.owner);
            // A trap is dropped when its dimension is gone, its owner is offline, or the game time
            // has passed until. The owner is needed because the damage and quest progress below
            // are credited to them.
            if (level == null || sp == null || level.m_46467_() > t.until) { it.remove(); continue; }
            // The search box is radius wide on each horizontal axis but only 1.5 blocks up and
            // down around the trap position.
            for (LivingEntity e : level.m_6443_(LivingEntity.class,
                    new AABB(t.pos, t.pos).m_82377_(t.radius, 1.5, t.radius),
                    x -> x != sp && x.m_6084_() && !SymbioteAbilities.isFriend(x))) {
                // caught holds entity ids, and add returns false for a repeat. Each entity is
                // bound and damaged only once per trap, however long it stays inside.
                if (!t.caught.add(e.m_19879_())) continue;
                // 속박 + 피해
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 10));
                // The base damage follows the radius: a trap wider than 3 blocks uses 8, so a big
                // trap at level 3 (radius 3.0) uses 4, like a small one. The owner's current level
                // is added on top, e.g. 4 + 5 = 9 for a small trap at level 5.
                e.m_6469_(sp.m_269291_().m_269104_(sp, sp), (t.radius > 3 ? 8 : 4) + SymbioteData.get(sp).getLevel());
                FxPacket.send(level, t.pos, new FxPacket(FxPacket.TRAP_CHAIN, -1, e.m_19879_(), t.pos.f_82479_, t.pos.f_82480_, t.pos.f_82481_, 80));
                level.m_5594_(null, e.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.2f, 0.8f);
                // Only Enemy instances advance the CHAIN_MOBS quest, by one each, although any
                // non-friendly living entity is caught.
                if (e instanceof Enemy) SymbioteLogic.progress(sp, QuestType.CHAIN_MOBS, 1);
            }
        }

        // 보호막 밀어내기
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            // Players without an active shield are skipped, so the push ends on its own once
            // shieldUntil passes.
            if (!shielded(sp)) continue;
            for (LivingEntity e : sp.m_9236_().m_6443_(LivingEntity.class,
                    sp.m_20191_().m_82400_(2.6),
                    x -> x != sp && x.m_6084_() && !SymbioteAbilities.isFriend(x))) {
                Vec3 push = e.m_20182_().m_82546_(sp.m_20182_());
                // The vertical part is zeroed before normalising, so every mob is pushed outward
                // horizontally at 0.7 with a fixed 0.25 lift, whatever its height.
                push = new Vec3(push.f_82479_, 0, push.f_82481_).m_82541_().m_82490_(0.7);
                e.m_20334_(push.f_82479_, 0.25, push.f_82481_);
                e.f_19864_ = true;
                // The damage of 2 is applied only when f_19797_ is divisible by 10. The push
                // itself happens on every tick.
                if (sp.f_19797_ % 10 == 0) {
                    e.m_6469_(sp.m_269291_().m_269104_(sp, sp), 2);
                }
            }
        }
    }
}
