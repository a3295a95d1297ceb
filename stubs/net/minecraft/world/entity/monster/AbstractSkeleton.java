// Stand-in of Minecraft's net.minecraft.world.entity.monster.AbstractSkeleton (a bow-shooting skeleton).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    /** Host: the skeleton's attribute set. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25);
    }

    /** Shoots an arrow from the eyes toward the target's body, aiming a little high for the drop. */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        Arrow arrow = new Arrow(m_9236_(), this);
        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20186_() + target.m_20206_() / 3.0 - arrow.m_20186_();
        double dz = target.m_20189_() - m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Inaccuracy is fixed at 6; Minecraft derives it from the difficulty.
        arrow.shoot(dx, dy + horizontal * 0.2, dz, 1.6F, 6.0F);
        m_9236_().m_7967_(arrow);
    }
}
