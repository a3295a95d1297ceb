// Stand-in of Minecraft's net.minecraft.world.entity.projectile.AbstractArrow (an arrow: flies, hurts by speed, sticks in blocks).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Damage = ceil(speed x base damage (2)) as "arrow" damage; an arrow whose hit is refused bounces back. It sticks
 * where it hits a block and is removed 1200 ticks later.
 */
public abstract class AbstractArrow extends Projectile {
    private boolean inGround;
    private int inGroundTime;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.getEyeHeight() - 0.1, shooter.m_20189_());
        setOwner(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Once stuck, an arrow here never moves again, even if its block is removed; in Minecraft
        // a stuck arrow starts falling when the block it hit changes.
        if (inGround) {
            if (++inGroundTime >= 1200) m_146870_();
            return;
        }
        Vec3 v = m_20184_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(v);
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        EntityHitResult entity = ProjectileUtil.getEntityHitResult(m_9236_(), this, from, to,
                m_20191_().expandTowards(v.f_82479_, v.f_82480_, v.f_82481_).m_82400_(1.0), this::canHitEntity);
        if (entity != null) {
            m_6532_(entity);
        } else if (block.m_6662_() == HitResult.Type.BLOCK) {
            m_6532_(block);
        }
        if (m_213877_() || inGround) return;
        v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        faceMotion();
        v = v.m_82490_(m_20069_() ? 0.6 : 0.99);
        m_20334_(v.f_82479_, v.f_82480_ - (isNoGravity() ? 0.0 : 0.05), v.f_82481_);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        double speed = m_20184_().m_82553_();
        // No critical-hit bonus is added here, unlike Minecraft, where a critical arrow adds a
        // random extra amount to this damage.
        int damage = (int) Math.ceil(Math.max(0.0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        Entity owner = m_19749_();
        if (target.m_6469_(m_269291_().arrow(this, owner != null ? owner : this), damage)) {
            if (target instanceof LivingEntity le && owner instanceof LivingEntity lo) lo.setLastHurtMob(le);
            m_146870_();
        } else if (!m_213877_()) {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Vec3 at = result.m_82450_();
        Vec3 back = m_20184_().m_82541_().m_82490_(0.05);
        m_6034_(at.f_82479_ - back.f_82479_, at.f_82480_ - back.f_82480_, at.f_82481_ - back.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }
}
