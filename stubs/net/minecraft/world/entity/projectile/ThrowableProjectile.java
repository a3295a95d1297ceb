// Stand-in of Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile (a thrown projectile: flies with drag and gravity, hits what it meets).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick: finds what this tick's move passes through (an entity first, else a block) and calls m_6532_
 * (onHit) with it, then moves by the motion, slows it (x0.99, x0.8 in water) and subtracts m_7139_ (gravity).
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z,
                                  Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_() + shooter.getEyeHeight() - 0.1, shooter.m_20189_(), level);
        setOwner(shooter);
    }

    protected float m_7139_() {
        return 0.03F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        faceMotion();
        double drag = m_20069_() ? 0.8 : 0.99;
        v = v.m_82490_(drag);
        m_20334_(v.f_82479_, v.f_82480_ - (isNoGravity() ? 0.0 : m_7139_()), v.f_82481_);
    }
}
