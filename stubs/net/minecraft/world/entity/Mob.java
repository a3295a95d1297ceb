// Stand-in of Minecraft's net.minecraft.world.entity.Mob (an AI-driven living entity: target, goals, navigation, melee).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * Goals are registered (m_8099_ runs on the server side at construction) but not run; the AI step only walks the
 * navigation. A mob with no AI (m_21557_) does not move by itself at all (no gravity either).
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_;
    protected final GoalSelector f_21346_;
    protected int f_21364_;
    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.navigation = createNavigation(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** Host: the navigation this mob uses. */
    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void m_8099_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    protected boolean m_8028_() {
        return false;
    }

    public void m_21391_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = entity instanceof LivingEntity le
                ? le.m_20186_() + le.getEyeHeight() - (m_20186_() + getEyeHeight())
                : (entity.m_20191_().minY + entity.m_20191_().maxY) / 2.0 - (m_20186_() + getEyeHeight());
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        m_146926_(rotlerp(m_146909_(), pitch, maxXRotIncrease));
        m_146922_(rotlerp(m_146908_(), yaw, maxYRotIncrease));
        m_5616_(m_146908_());
    }

    private static float rotlerp(float from, float to, float max) {
        float diff = wrapDegrees(to - from);
        return from + Math.max(-max, Math.min(max, diff));
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Unlike Minecraft's Mob, this adds no enchantment bonus to damage or knockback, sets no
        // fire aspect, and does not slow the attacker's own motion after a hit.
        float damage = getAttributes().hasAttribute(Attributes.f_22281_) ? (float) m_21133_(Attributes.f_22281_) : 0.0F;
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hit) {
            double kb = getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) ? m_21133_(Attributes.ATTACK_KNOCKBACK) : 0.0;
            if (kb > 0.0 && target instanceof LivingEntity le) {
                double yaw = Math.toRadians(m_146908_());
                le.m_147240_(kb * 0.5, Math.sin(yaw), -Math.cos(yaw));
            }
            setLastHurtMob(target);
        }
        return hit;
    }

    @Override
    public boolean isEffectiveAi() {
        return super.isEffectiveAi() && !noAi;
    }

    @Override
    protected void serverAiStep() {
        // Only the navigation ticks here. Minecraft's Mob also runs its target and goal selectors
        // and its move, look and jump controls in each server AI step.
        navigation.tick();
    }
}
