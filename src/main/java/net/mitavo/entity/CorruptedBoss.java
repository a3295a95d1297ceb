package net.mitavo.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.mitavo.network.FxPacket;
import net.mitavo.network.FxSpikePacket;
import net.mitavo.network.ModNetwork;

/**
 * Boss dividida en 4 TIERS (fases) segun el nivel del jugador. Aplica
 * HP/dano/escala/color por tier y dispara habilidades especiales que escalan
 * (nova de hielo, lluvia de meteoros, agujero negro, golpe de area) — el boss
 * PELEA distinto en cada tier, no solo tiene mas vida.
 */
public class CorruptedBoss extends Monster {

    public static final String[] NAMES = {"§4§lThe Corrupted", "§b§lThe Storm",
            "§6§lThe Inferno", "§5§lThe Void King"};
    public static final int[] COLORS = {0xFF2040, 0x50D8FF, 0xFF8020, 0xA040FF};
    public static final float[] SCALE = {1.4F, 1.8F, 2.3F, 3.0F};
    private static final BossEvent.BossBarColor[] BARS = {BossEvent.BossBarColor.RED,
            BossEvent.BossBarColor.BLUE, BossEvent.BossBarColor.YELLOW, BossEvent.BossBarColor.PURPLE};

    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.m_135353_(CorruptedBoss.class,
            EntityDataSerializers.f_135028_);
    private final ServerBossEvent bar = new ServerBossEvent(
            Component.m_237113_(NAMES[0]), BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Cooldowns start at different values so the first blast, slam, blink and special do not all
     * fire on the same tick.
     */
    private int blastCd = 60, slamCd = 140, blinkCd = 220, slamT = -1, specialCd = 120, holeT = -1;

    /** An ice spike or a meteor impact and the game time it lands at. */
    private record Strike(long at, Runnable hit) {}
    private final List<Strike> strikes = new ArrayList<>();

    public CorruptedBoss(EntityType<? extends CorruptedBoss> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 70.0D)
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.8D)
                .m_22268_(Attributes.f_22284_, 6.0D);
    }

    public int tier() {
        // The synced value is clamped because the load path writes the raw saved "tier" into it.
        // An out-of-range number must not index NAMES, SCALE or BARS, which hold only four entries
        // each.
        return Math.max(0, Math.min(3, this.f_19804_.m_135370_(TIER)));
    }

    // "variant" es el tier y "bossScale" la escala de cada fase;
    // CASTING cuenta los ticks restantes del lanzamiento en curso.
    private static final EntityDataAccessor<Integer> CASTING = SynchedEntityData.m_135353_(CorruptedBoss.class,
            EntityDataSerializers.f_135028_);

    public int variant() { return tier(); }
    public float bossScale() { return SCALE[tier()]; }

    public int casting() { return this.f_19804_.m_135370_(CASTING); }
    public void cast(int t) { this.f_19804_.m_135381_(CASTING, t); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TIER, 0);
        this.f_19804_.m_135372_(CASTING, 0);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Clients get the tier through synced data, so the hitbox has to be recomputed here as
        // well as in scaleTo. Without this, client and server boxes would differ.
        if (TIER.equals(key)) this.m_6210_(); // re-evalua el hitbox al cambiar de fase
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // escala del hitbox acorde al tier para que el colisionador abarque el
        // modelo grande (relativo al modelo base de tier 0 = 1.4)
        return super.m_6972_(pose).m_20388_(SCALE[tier()] / SCALE[0]);
    }

    /**
     * Ajusta tier/HP/dano/velocidad/barra segun el nivel del jugador.
     */
    public void scaleTo(int playerLevel) {
        // Player level maps to tier with a clamp: level 1 or lower gives 0, 2 gives 1, 3 gives 2,
        // and 4 or higher gives 3, so every per-tier array index stays within 0..3.
        int t = Math.max(0, Math.min(3, playerLevel - 1)); // lv<=1→0 · 2→1 · 3→2 · 4+→3
        this.f_19804_.m_135381_(TIER, t);
        this.m_6210_();

        double[] hp = {70D, 180D, 320D, 520D};
        double[] dmg = {4D, 7D, 10D, 14D};
        this.m_21051_(Attributes.f_22276_).m_22100_(hp[t]);
        this.m_21051_(Attributes.f_22281_).m_22100_(dmg[t]);
        // Speed rises by 0.03 per tier: 0.26 at tier 0 and 0.35 at tier 3.
        this.m_21051_(Attributes.f_22279_).m_22100_(0.26D + t * 0.03D);
        // Health is reset only after the new maximum is set. In the other order it would be capped
        // at the old maximum.
        this.m_21153_(this.m_21233_());
        this.bar.m_6456_(Component.m_237113_(NAMES[t]));
        this.bar.m_6451_(BARS[t]);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 24.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("tier", this.tier());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(TIER, tag.m_128451_("tier"));
        // These lines read tier() and not the tag value, so a corrupt or missing "tier" still
        // picks a valid name and colour.
        this.bar.m_6456_(Component.m_237113_(NAMES[tier()]));
        this.bar.m_6451_(BARS[tier()]);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bar.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bar.m_6539_(player);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs on the server only. The cast to ServerLevel relies on this early
        // return.
        if (this.m_9236_().f_46443_) return;
        // CASTING counts down one per server tick. Abilities set it with cast(n) and it stops at
        // 0.
        if (this.casting() > 0) this.cast(this.casting() - 1);
        ServerLevel sl = (ServerLevel) this.m_9236_();
        // Ice spikes and meteor impacts land on their own game tick, with or without a target.
        List<Strike> due = this.strikes.stream().filter(s -> s.at <= sl.m_46467_()).toList();
        this.strikes.removeAll(due);
        due.forEach(s -> s.hit.run());
        // The bar shows current/max health, refreshed every server tick.
        this.bar.m_142711_(this.m_21223_() / this.m_21233_());

        // rage por debajo de media vida: las habilidades recargan al doble de velocidad
        boolean rage = this.m_21223_() < this.m_21233_() / 2.0F;
        int speed = rage ? 2 : 1;
        sl.m_8767_(rage ? ParticleTypes.f_123744_ : tier() == 1 ? ParticleTypes.f_175821_ : tier() == 3 ? ParticleTypes.f_123789_ : ParticleTypes.f_123765_,
                this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                2 + tier(), 0.4 * SCALE[tier()], 0.7 * SCALE[tier()], 0.4 * SCALE[tier()], 0.01D);

        LivingEntity target = this.m_5448_();
        // Without a live target the cooldowns wait, but a pending slam or black hole runs out.
        boolean fighting = target != null && target.m_6084_();
        int t = tier();

        // ataque a distancia (todos los tiers) - cadencia segun tier
        if (fighting && (this.blastCd -= speed) <= 0) {
            this.blastCd = 80 - t * 10;
            blast(sl, target);
        }
        // golpe de area (todos los tiers): salta -> golpe al caer
        if (fighting && (this.slamCd -= speed) <= 0) {
            this.slamCd = 170 - t * 15;
            // The boss jumps now and the slam lands 12 ticks later.
            this.slamT = 12;
            this.m_20334_(0, 0.9D, 0);
            this.f_19864_ = true;
        }
        // The pre-decrement fires slam exactly once when slamT reaches 0. The next tick takes it
        // to -1, and it stays idle until the next jump.
        if (this.slamT >= 0 && --this.slamT == 0) slam(sl);
        // teletransporte magico (tier 1+)
        if (fighting && t >= 1 && (this.blinkCd -= speed) <= 0) {
            this.blinkCd = 240 - t * 30;
            blink(sl, target);
        }
        // habilidad especial por tier (¡lo que lo hace pelear distinto!)
        //  t1 → nova de hielo · t2 → lluvia de meteoros · t3 → al azar: las dos o agujero negro
        if (fighting && t >= 1 && (this.specialCd -= speed) <= 0) {
            this.specialCd = 150 - t * 15;
            // Tier 3 rolls 0, 1 or 2, and 2 is the black hole. Tiers 1 and 2 always cast their one
            // fixed special.
            int pick = (t == 3) ? this.f_19796_.m_188503_(3) : (t - 1); // t1=0(hielo),t2=1(meteoros)
            if (pick == 0) iceWave(sl, target);
            else if (pick == 1) meteors(sl, target);
            else {
                // agujero negro: durante 70 ticks atrae a los jugadores cercanos
                this.holeT = 70;
                FxPacket.send(sl, this.m_20182_(),
                        new FxPacket(28, this.m_19879_(), 0, this.m_20185_(), this.m_20186_(), this.m_20189_(), 70));
                sl.m_5594_(null, this.m_20183_(), SoundEvents.f_215772_, SoundSource.HOSTILE, 2F, 0.5F);

            }
        }
        // el agujero: a cada tick jala a los jugadores hacia él
        if (this.holeT >= 0) {
            // The hole counts 70 down to 0. It explodes only on the tick it reaches 0: a slam,
            // then 10 damage within 5 blocks.
            this.holeT--;
            for (Player p : sl.m_45976_(Player.class,
                    this.m_20191_().m_82400_(16))) {
                // The pull aims 2 blocks above the boss. Each tick the player's velocity is kept
                // at 60% and gets 0.18 toward that point, so the pull builds up without growing
                // without bound.
                Vec3 pull = this.m_20182_().m_82520_(0, 2, 0).m_82546_(p.m_20182_());
                p.m_20256_(p.m_20184_().m_82490_(0.6D).m_82549_(pull.m_82541_().m_82490_(0.18D)));
                p.f_19864_ = true;
            }
            if (this.holeT == 0) {
                slam(sl); // al cerrar, explota
                for (Player p : sl.m_45976_(Player.class,
                        this.m_20191_().m_82400_(5.0D)))
                    p.m_6469_(this.m_269291_().m_269104_(this, this), 10.0F);
            }
        }
    }

    private void blast(ServerLevel sl, LivingEntity target) {
        FxPacket.send(sl, this.m_20182_(), new FxPacket(22, this.m_19879_(), target.m_19879_(), COLORS[tier()], 0, 0, 12));
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 1.2F, 0.7F);
        // Blast damage is dealt only with line of sight and is 3 + 0.6 × attack damage. At tier 3
        // (14 attack) that is 3 + 8.4 = 11.4.
        if (this.m_142582_(target)) target.m_6469_(this.m_269291_().m_269104_(this, this), 3.0F + (float) this.m_21133_(Attributes.f_22281_) * 0.6F);
    }

    private void slam(ServerLevel sl) {
        this.cast(14);
        // golpe de area: dana y empuja hacia fuera a los jugadores en el radio
        FxPacket.send(sl, this.m_20182_(), new FxPacket(23, this.m_19879_(), COLORS[tier()], this.m_20185_(), this.m_20186_(), this.m_20189_(), 1));
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5F, 0.6F);
        sl.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(), 4, 1.5D, 0.2D, 1.5D, 0);
        // The slam radius grows from 5 to 9.5 blocks and its damage from 4 to 10 across tiers
        // 0..3.
        double radius = 5.0D + tier() * 1.5D;
        for (Player p : sl.m_45976_(Player.class, this.m_20191_().m_82400_(radius))) {
            // The direction is taken before damage and knockback. A player standing exactly at the
            // boss centre gives a zero vector.
            Vec3 dir = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            p.m_6469_(this.m_269291_().m_269333_(this), 4 + tier() * 2);
            p.m_20334_(dir.f_82479_ * 1.3D, 0.7D, dir.f_82481_ * 1.3D);
            p.f_19864_ = true;
        }
    }

    // ── t1: NOVA DE HIELO — abanico que AVANZA hacia ti en 3 líneas
    // (esquivable si te mueves a los lados; no un área instantánea)
    private void iceWave(ServerLevel sl, LivingEntity target) {
        this.cast(20);
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 2F, 0.5F);
        // The Y component is flattened so the fan runs along the ground even when the target
        // stands higher or lower.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
        for (int line = -1; line <= 1; line++) { // 3 líneas: centro + los dos lados
            // The side lines are turned ±0.35 rad (about 20°) from the centre line.
            Vec3 ld = dir.m_82524_(line * 0.35F); // ángulo de abanico (~20°)
            for (int s = 1; s <= 14; s++) {
                // Spikes are spaced 1.3 blocks apart over 14 steps, up to 18.2 blocks out. Each
                // one fires s × 2 ticks later, so the front moves about 0.65 blocks per tick,
                // which is what makes the wave dodgeable.
                Vec3 p = this.m_20182_().m_82549_(ld.m_82490_(s * 1.3D));
                this.strikes.add(new Strike(sl.m_46467_() + s * 2, () -> {
                    FxSpikePacket pkt = new FxSpikePacket(
                            p.f_82479_, this.m_20186_(), p.f_82481_,
                            1.6F + this.f_19796_.m_188501_(), this.f_19796_.m_188505_());
                    for (ServerPlayer o : sl.m_6907_())
                        if (o.m_20238_(p) < 80 * 80)
                            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> o), pkt);
                    for (Player pl : sl.m_45976_(Player.class, new AABB(p, p).m_82377_(1.2D, 2.0D, 1.2D))) {
                        pl.m_6469_(this.m_269291_().m_269333_(this), 5.0F);
                        // Each spike hit deals 5 damage plus a 60-tick effect at amplifier 2, and
                        // pops the player upward.
                        pl.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                        pl.m_20334_(0, 0.6D, 0); pl.f_19864_ = true;
                    }
                }));
            }
        }
    }

    // ── t2: METEOROS de fuego — cae una lluvia, esquivables porque
    // se marcan en el suelo un instante ANTES de impactar
    private void meteors(ServerLevel sl, LivingEntity target) {
        this.cast(30);
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_11705_, SoundSource.HOSTILE, 2F, 0.5F);
        for (int i = 0; i < 7; i++) {
            // Meteors scatter within ±4.5 blocks on X and Z around the target's position at cast
            // time. A moving target can therefore step out of all of them.
            Vec3 p = target.m_20182_().m_82520_((this.f_19796_.m_188500_() - 0.5) * 9, 0, (this.f_19796_.m_188500_() - 0.5) * 9);
            if (i == 0) p = target.m_20182_(); // el primero cae justo encima del objetivo
            final Vec3 cp = p;
            // marca visual en el suelo mientras cae
            FxPacket.send(sl, cp, new FxPacket(27, this.m_19879_(), COLORS[2], cp.f_82479_, cp.f_82480_, cp.f_82481_, 22));
            this.strikes.add(new Strike(sl.m_46467_() + 20 + i * 3, () -> {
                Vec3 impact = cp;
                sl.m_8767_(ParticleTypes.f_123813_, impact.f_82479_, impact.f_82480_ + 0.5, impact.f_82481_, 2, 0.5D, 0.2D, 0.5D, 0);
                sl.m_8767_(ParticleTypes.f_123756_, impact.f_82479_, impact.f_82480_ + 0.5, impact.f_82481_, 15, 1.0D, 0.3D, 1.0D, 0);
                sl.m_5594_(null, BlockPos.m_274446_(impact), SoundEvents.f_11913_, SoundSource.HOSTILE, 1F, 0.9F);
                for (Player pl : sl.m_45976_(Player.class, new AABB(impact, impact).m_82400_(2.2D))) {
                    // Each impact hits players within 2.2 blocks for 7 damage and sets them on
                    // fire for 3 seconds.
                    pl.m_6469_(this.m_269291_().m_269333_(this), 7.0F);
                    pl.m_20254_(3);
                }
            }));
        }
    }

    private void blink(ServerLevel sl, LivingEntity target) {
        sl.m_8767_(ParticleTypes.f_123789_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 50, 0.4D, 1.0D, 0.4D, 0.1D);
        // The boss lands 2.5 + tier blocks opposite the target's horizontal facing, so it ends up
        // behind the player whatever their pitch.
        Vec3 behind = target.m_20182_().m_82546_(target.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_().m_82490_(2.5D + tier()));
        this.m_6021_(behind.f_82479_, target.m_20186_(), behind.f_82481_);
        sl.m_8767_(ParticleTypes.f_123789_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 50, 0.4D, 1.0D, 0.4D, 0.1D);
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2F, 0.5F);
    }

    @Override public boolean m_142535_(float a, float b, DamageSource s) { return false; }
    @Override public boolean m_5825_() { return true; }
    @Override public boolean m_6785_(double d) { return false; }
    @Override protected boolean m_8028_() { return false; }
}
