// Stand-in of Minecraft's net.minecraft.world.entity.player.Player (a player: abilities, inventory, attack, flight, messages).
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * Host constructors: Player(Level, String name) and Player(Level, BlockPos, float yRot, String name).
 * Subclasses (ServerPlayer, LocalPlayer) implement m_7500_ (isCreative) and override the message hooks
 * m_5661_ (displayClientMessage) and m_213846_ (sendSystemMessage), which do nothing here.
 * Movement: walking speed from MOVEMENT_SPEED (x1.3 sprinting); flying (abilities) has no gravity, `jumping`
 * rises and sneaking sinks; a player who may fly takes no fall damage. A dead player stays in the level.
 * Each tick is wrapped in PlayerTickEvent START/END, as Forge does (side from the player's level).
 */
public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory;
    private String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.inventory = new Inventory(this);
        this.name = name;
    }

    /** Host: the player attribute set. */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .add(Attributes.ATTACK_KNOCKBACK)
                .add(ForgeMod.BLOCK_REACH.get())
                .add(ForgeMod.ENTITY_REACH.get());
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_6885_() {
    }

    public abstract boolean m_7500_();

    public void m_5661_(Component message, boolean actionBar) {
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name != null ? name : "Player");
    }

    /** Host: the player's name. */
    public String getPlayerName() {
        return name;
    }

    // ---- size ----------------------------------------------------------------------------------------------

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case CROUCHING -> EntityDimensions.scalable(0.6F, 1.5F);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.scalable(0.6F, 0.6F);
            case SLEEPING, DYING -> EntityDimensions.fixed(0.2F, 0.2F);
            default -> EntityDimensions.scalable(0.6F, 1.8F);
        };
    }

    @Override
    protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
        return switch (pose) {
            case CROUCHING -> 1.27F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            case SLEEPING, DYING -> 0.2F;
            default -> 1.62F;
        };
    }

    // ---- combat --------------------------------------------------------------------------------------------

    /**
     * Host: a melee attack: posts AttackEntityEvent (cancelled: nothing happens), swings, then hurts the target
     * with playerAttack for the player's ATTACK_DAMAGE (a sprinting hit knocks back further).
     */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        m_21011_(InteractionHand.MAIN_HAND, false);
        // Damage is the bare attribute: Minecraft also scales it by attack cooldown and adds
        // critical, enchantment and sweep effects.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage <= 0.0F) return;
        boolean hit = target.m_6469_(m_269291_().m_269075_(this), damage);
        if (hit) {
            if (isSprinting() && target instanceof LivingEntity le) {
                double yaw = Math.toRadians(m_146908_());
                le.m_147240_(0.5, Math.sin(yaw), -Math.cos(yaw));
                m_6858_(false);
            }
            setLastHurtMob(target);
        }
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return abilities.invulnerable && !source.bypassesCooldown();
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        if (abilities.f_35936_) return false;
        return super.m_142535_(distance, multiplier, source);
    }

    // ---- ticking and movement ------------------------------------------------------------------------------

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (!abilities.f_35936_) abilities.f_35935_ = false;
        super.m_8119_();
        // Only dying, crouching and standing are set, with no check that the new box fits;
        // Minecraft also picks swimming, sleeping, fall-flying and spin-attack poses.
        Pose pose = isDeadOrDying() ? Pose.DYING
                : (m_6144_() && !abilities.f_35935_ ? Pose.CROUCHING : Pose.STANDING);
        setPose(pose);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void aiStep() {
        setSpeed((float) (m_21133_(Attributes.f_22279_) * (isSprinting() ? 1.3 : 1.0)));
        m_5616_(m_146908_());
        super.aiStep();
    }

    @Override
    protected void jumpFromGround() {
        if (abilities.f_35935_) return;
        super.jumpFromGround();
    }

    @Override
    public void travel(Vec3 input) {
        if (!abilities.f_35935_) {
            super.travel(input);
            return;
        }
        Vec3 v = m_20184_();
        double dy = v.f_82480_;
        if (jumping) dy += 0.15;
        if (m_6144_()) dy -= 0.15;
        m_20334_(v.f_82479_, dy, v.f_82481_);
        moveRelative(isSprinting() ? 0.1F : 0.05F, new Vec3(input.f_82479_, 0.0, input.f_82481_));
        m_6478_(MoverType.SELF, m_20184_());
        v = m_20184_();
        m_20334_(v.f_82479_ * 0.91, v.f_82480_ * 0.6, v.f_82481_ * 0.91);
        f_19789_ = 0.0F;
        if (m_20096_() && !m_5833_()) {
            abilities.f_35935_ = false;
            m_6885_();
        }
    }

    // ---- saving --------------------------------------------------------------------------------------------
}
