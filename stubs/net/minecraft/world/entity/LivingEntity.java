// Stand-in of Minecraft's net.minecraft.world.entity.LivingEntity (an entity with health, attributes, effects, damage and walking physics).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Attributes come from DefaultAttributes for the entity's type (else the plain living set); health starts at
 * MAX_HEALTH. m_6469_ (hurt) posts LivingAttackEvent, honours the 10-tick hurt cooldown (a stronger hit inside it
 * deals only the difference), posts LivingHurtEvent, applies armor and resistance, lowers health and calls
 * m_6667_ (die) at 0, which posts LivingDeathEvent. A dead non-player is removed 20 ticks later.
 * Each tick: effects count down, then aiStep: (mob AI step,) jump, travel with gravity and friction.
 */
public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    /** Host: strafe input (-1..1, + = left). */
    public float xxa;
    /** Host: vertical input. */
    public float yya;
    public float f_20902_;
    /** Host: jump input. */
    public boolean jumping;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    /** Host: hurt animation ticks left, and the cooldown during which weaker hits are ignored. */
    public int hurtTime;
    public int invulnerableTime;
    /** Host: ticks since death. */
    public int deathTime;
    /** Host: arm swing state. */
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private float yHeadRot;
    private float speed;
    private float lastHurt;
    private boolean dead;
    private int jumpDelay;
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private double lerpYRot;
    private double lerpXRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : createLivingAttributes().m_22265_());
        this.health = m_21233_();
        this.f_20883_ = m_146908_();
        this.yHeadRot = m_146908_();
    }

    /** Host: the attributes every living entity has (max health, knockback resistance, speed, armor, ...). */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(ForgeMod.STEP_HEIGHT_ADDITION.get());
    }

    @Override
    protected void m_8097_() {
    }

    // ---- attributes and health -----------------------------------------------------------------------------

    /** Host: all attribute instances. */
    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance m_21051_(net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double m_21133_(net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
        // Raising health above 0 also clears the dead flag and the death timer here, whereas
        // Minecraft's setHealth only clamps and stores the value.
        if (this.health > 0.0F && dead) {
            dead = false;
            deathTime = 0;
        }
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        // No LivingHealEvent is posted here, unlike Forge's heal, which posts it first and adds
        // the amount the event gives.
        float h = m_21223_();
        if (h > 0.0F) m_21153_(h + amount);
    }

    /** Host: health is at 0. */
    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    public boolean m_6094_() {
        // Minecraft's isPushable also gives false while the entity is on a ladder or other
        // climbable block, and this stub has no such check.
        return m_6084_() && !m_5833_();
    }

    @Override
    public float maxUpStep() {
        AttributeInstance extra = m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        return 0.6F + (extra != null ? (float) extra.getValue() : 0.0F);
    }

    // ---- effects -------------------------------------------------------------------------------------------

    public boolean m_7292_(MobEffectInstance instance) {
        // Minecraft's addEffect first refuses effects the entity cannot take, and Forge posts
        // MobEffectEvent.Applicable and Added, but this stub adds every effect with no check or
        // event.
        MobEffect effect = instance.getEffect();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null) {
            MobEffectInstance copy = new MobEffectInstance(instance);
            activeEffects.put(effect, copy);
            effect.addAttributeModifiers(this, copy.getAmplifier());
            updateInvisibility();
            return true;
        }
        if (old.update(instance)) {
            effect.addAttributeModifiers(this, old.getAmplifier());
            return true;
        }
        return false;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        // No MobEffectEvent.Remove is posted here, so nothing can cancel the removal, unlike
        // Forge's removeEffect.
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.removeAttributeModifiers(this);
        updateInvisibility();
        return true;
    }

    /** Host. */
    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** Host: the active effects (a copy). */
    public Collection<MobEffectInstance> getActiveEffects() {
        return new ArrayList<>(activeEffects.values());
    }

    private void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(inst.getEffect()) != inst) continue;
            if (!inst.tick(this) && activeEffects.get(inst.getEffect()) == inst) {
                m_21195_(inst.getEffect());
            }
        }
        updateInvisibility();
    }

    private void updateInvisibility() {
        setInvisible(activeEffects.containsKey(MobEffects.f_19609_));
    }

    // ---- damage --------------------------------------------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_() == null || m_9236_().f_46443_) return false;
        if (m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isDeadOrDying()) return false;
        if (source.isFire() && hasEffect(MobEffects.f_19607_)) return false;
        if (isInvulnerableTo(source)) return false;
        // Shield blocking, helmet protection from falling blocks and waking a sleeping entity are
        // left out here, unlike Minecraft's hurt.
        boolean fresh = true;
        if (invulnerableTime > 10 && !source.bypassesCooldown()) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity le && le != this) {
        }
        if (fresh && attacker != null && source.hasKnockback()) {
            double dx = attacker.m_20185_() - m_20185_();
            double dz = attacker.m_20189_() - m_20189_();
            while (dx * dx + dz * dz < 1.0E-4) {
                dx = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01;
                dz = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01;
            }
            m_147240_(0.4, dx, dz);
            f_19864_ = true;
        }
        if (isDeadOrDying()) m_6667_(source);
        return true;
    }

    /** Host: damage this entity ignores entirely (none by default; players override for their abilities). */
    public boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /** Host: LivingHurtEvent, then armor and resistance, then the health loss. */
    protected void actuallyHurt(DamageSource source, float amount) {
        // Absorption hearts, enchantment protection and LivingDamageEvent are left out here,
        // whereas Forge's actuallyHurt applies all three before the health loss.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        if (!source.bypassesArmor()) {
            double armor = attributes.hasAttribute(Attributes.f_22284_) ? m_21133_(Attributes.f_22284_) : 0.0;
            double tough = attributes.hasAttribute(Attributes.ARMOR_TOUGHNESS) ? m_21133_(Attributes.ARMOR_TOUGHNESS) : 0.0;
            float f = 2.0F + (float) tough / 4.0F;
            float eff = (float) Math.max(armor * 0.2, Math.min(20.0, armor - amount / f));
            amount *= 1.0F - eff / 25.0F;
        }
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null && !source.bypassesEffects()) {
            int k = (res.getAmplifier() + 1) * 5;
            amount = Math.max(amount * (25 - k) / 25.0F, 0.0F);
        }
        if (amount <= 0.0F) return;
        m_21153_(m_21223_() - amount);
    }

    /** Dies: posts LivingDeathEvent (cancelled: stays as it is), then marks the entity dead. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Nothing is dropped and no killer is credited here, unlike Minecraft's die, which drops
        // the entity's death loot.
        dead = true;
        setPose(Pose.DYING);
    }

    @Override
    public void kill() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    @Override
    protected void onBelowWorld() {
        m_6469_(m_269291_().fellOutOfWorld(), 4.0F);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        distance = event.getDistance();
        multiplier = event.getDamageMultiplier();
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        float reduce = jump == null ? 0.0F : jump.getAmplifier() + 1;
        int damage = (int) Math.ceil((distance - 3.0F - reduce) * multiplier);
        if (damage > 0) {
            m_6469_(source, damage);
            return true;
        }
        return false;
    }

    @Override
    protected void stepOn() {
        BlockPos below = new BlockPos(m_146903_(), (int) Math.floor(m_20186_() - 0.2), m_146907_());
        if (m_9236_().m_8055_(below).m_60713_(Blocks.f_50450_) && !m_6144_() && !m_5825_()) {
            m_6469_(m_269291_().hotFloor(), 1.0F);
        }
    }

    public void m_147240_(double strength, double x, double z) {
        // No LivingKnockBackEvent is posted here, unlike Forge's knockback, whose listeners may
        // change the strength and direction or cancel it.
        AttributeInstance res = m_21051_(Attributes.f_22278_);
        strength *= 1.0 - (res != null ? res.getValue() : 0.0);
        if (strength <= 0.0) return;
        Vec3 v = m_20184_();
        Vec3 dir = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0 - dir.f_82479_,
                m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
                v.f_82481_ / 2.0 - dir.f_82481_);
    }

    /** Host. */
    public void setLastHurtMob(Entity entity) {
    }

    public boolean m_7327_(Entity target) {
        setLastHurtMob(target);
        return false;
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // Swings last a fixed 6 ticks and may restart after 3, and updateSelf is ignored, whereas
        // in Minecraft the length changes with haste and mining fatigue and the flag chooses
        // whether the swing is also sent to the entity's own client.
        if (!swinging || swingTime >= 3 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    /** Host: the arm swing progress 0..1. */
    public float getAttackAnim(float partialTick) {
        return swinging ? Math.max(0.0F, (swingTime + partialTick) / 6.0F) : 0.0F;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    // ---- rotation ------------------------------------------------------------------------------------------

    @Override
    public float m_6080_() {
        return yHeadRot;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        if (steps <= 0) {
            super.m_6453_(x, y, z, yRot, xRot, steps, teleport);
            return;
        }
        lerpX = x;
        lerpY = y;
        lerpZ = z;
        lerpYRot = yRot;
        lerpXRot = xRot;
        lerpSteps = steps;
    }

    @Override
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        super.m_7678_(x, y, z, yRot, xRot);
        lerpSteps = 0;
    }

    // ---- movement ------------------------------------------------------------------------------------------

    /** Host: the ground speed used by travel (set from MOVEMENT_SPEED, or by navigation for mobs). */
    public float getSpeed() {
        return speed;
    }

    /** Host. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Host: runs AI and physics here (server side, or a locally controlled player on the client). */
    public boolean isEffectiveAi() {
        return !m_9236_().f_46443_ || this instanceof Player;
    }

    /** Host: cannot act (dead). */
    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (hurtTime > 0) hurtTime--;
        if (health > m_21233_()) health = m_21233_();
        if (isDeadOrDying() && m_9236_() != null) tickDeath();
        tickEffects();
        f_20884_ = f_20883_;
    }

    /** Host: counts the death ticks; a dead non-player is removed after 20. */
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !m_9236_().f_46443_ && !(this instanceof Player)) remove(Entity.RemovalReason.KILLED);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        updateSwingTime();
        aiStep();
        double dx = m_20185_() - f_19854_;
        double dz = m_20189_() - f_19856_;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        updateBodyRotation(dx, dz, moved);
        f_267362_.update(Math.min(moved * 4.0F, 1.0F), 0.4F);
    }

    private void updateSwingTime() {
        if (swinging) {
            swingTime++;
            if (swingTime >= 6) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
    }

    private void updateBodyRotation(double dx, double dz, float moved) {
        float target = f_20883_;
        if (moved > 0.05F) target = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float diff = wrapDegrees(target - f_20883_);
        f_20883_ += diff * 0.3F;
        float head = wrapDegrees(yHeadRot - f_20883_);
        if (head < -75.0F) f_20883_ = yHeadRot + 75.0F;
        if (head > 75.0F) f_20883_ = yHeadRot - 75.0F;
    }

    /** Host: degrees wrapped into -180..180. */
    protected static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** Host: interpolation, AI step (mobs), jump and travel. */
    public void aiStep() {
        if (jumpDelay > 0) jumpDelay--;
        if (lerpSteps > 0) {
            double nx = m_20185_() + (lerpX - m_20185_()) / lerpSteps;
            double ny = m_20186_() + (lerpY - m_20186_()) / lerpSteps;
            double nz = m_20189_() + (lerpZ - m_20189_()) / lerpSteps;
            m_146922_(m_146908_() + wrapDegrees((float) lerpYRot - m_146908_()) / lerpSteps);
            m_146926_(m_146909_() + (float) (lerpXRot - m_146909_()) / lerpSteps);
            lerpSteps--;
            m_6034_(nx, ny, nz);
        } else if (!isEffectiveAi()) {
            m_20256_(m_20184_().m_82490_(0.98));
        }
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0.0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0.0 : v.f_82480_,
                Math.abs(v.f_82481_) < 0.003 ? 0.0 : v.f_82481_);
        if (isImmobile()) {
            jumping = false;
            xxa = 0.0F;
            f_20902_ = 0.0F;
        } else if (isEffectiveAi()) {
            serverAiStep();
        }
        if (jumping && !isImmobile()) {
            if ((m_20069_() || m_20077_()) && !m_20096_()) {
                m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
            } else if (m_20096_() && jumpDelay == 0) {
                jumpFromGround();
                jumpDelay = 10;
            }
        } else {
            jumpDelay = 0;
        }
        if (isEffectiveAi()) travel(new Vec3(xxa, yya, f_20902_));
    }

    /** Host: the AI step (mobs steer here). */
    protected void serverAiStep() {
    }

    /** Host: the jump strength (0.42, more with jump boost). */
    protected void jumpFromGround() {
        // No LivingJumpEvent is posted and block jump factors such as honey are not applied here,
        // unlike Forge's jumpFromGround.
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        double power = 0.42 + (jump == null ? 0.0 : 0.1 * (jump.getAmplifier() + 1));
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, power, v.f_82481_);
        if (isSprinting()) {
            double yaw = Math.toRadians(m_146908_());
            m_20256_(m_20184_().m_82520_(-Math.sin(yaw) * 0.2, 0.0, Math.cos(yaw) * 0.2));
        }
    }

    /** Host: turns input (strafe, up, forward) into acceleration along the yaw. */
    public void moveRelative(float amount, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        double yaw = Math.toRadians(m_146908_());
        double s = Math.sin(yaw), c = Math.cos(yaw);
        m_20256_(m_20184_().m_82520_(in.f_82479_ * c - in.f_82481_ * s, in.f_82480_, in.f_82481_ * c + in.f_82479_ * s));
    }

    /** Host: one tick of movement from input: water, lava or ground/air physics with gravity and friction. */
    public void travel(Vec3 input) {
        // Gravity is fixed at 0.08 here, whereas Forge reads it from the ENTITY_GRAVITY attribute.
        double gravity = 0.08;
        boolean falling = m_20184_().f_82480_ <= 0.0;
        if (falling && hasEffect(MobEffects.f_19591_)) {
            gravity = 0.01;
            f_19789_ = 0.0F;
        }
        if (isNoGravity()) gravity = 0.0;
        if (m_20069_()) {
            moveRelative(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_().m_82490_(0.8);
            v = v.m_82520_(0.0, -gravity / 16.0, 0.0);
            if (f_19862_) v = new Vec3(v.f_82479_, 0.3, v.f_82481_);
            m_20256_(v);
        } else if (m_20077_()) {
            moveRelative(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(0.5).m_82520_(0.0, -gravity / 4.0, 0.0));
        } else {
            // Ground friction is fixed at 0.6 here, whereas Minecraft takes it from the block
            // below, so ice and slime make entities slide differently there.
            float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
            float accel = m_20096_() ? getSpeed() * (0.21600002F / (friction * friction * friction))
                    : (isSprinting() ? 0.026F : 0.02F);
            moveRelative(accel, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_();
            double dy = v.f_82480_;
            MobEffectInstance lev = m_21124_(MobEffects.f_19620_);
            if (lev != null) {
                dy += (0.05 * (lev.getAmplifier() + 1) - dy) * 0.2;
                f_19789_ = 0.0F;
            } else {
                dy -= gravity;
            }
            m_20334_(v.f_82479_ * friction, dy * 0.98, v.f_82481_ * friction);
        }
    }

    // ---- saving (nothing saves entities here: these serve the mod's overrides and their super calls) ----

    public void m_7380_(CompoundTag tag) {
    }

    /**
     * Nothing is read here, whereas Minecraft's readAdditionalSaveData restores health, effects
     * and attributes from the tag.
     */
    public void m_7378_(CompoundTag tag) {
    }
}
