// Stand-in of Minecraft's net.minecraft.world.entity.boss.wither.WitherBoss (the wither; flies, no gravity).
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster implements RangedAttackMob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
        setNoGravity(true);
        this.f_21364_ = 50;
    }

    /** Host: the wither's attribute set. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22279_, 0.6)
                .m_22268_(Attributes.f_22277_, 40.0).m_22268_(Attributes.f_22284_, 4.0);
    }

    /** The stand-in's wither hits its target directly with indirect magic (no skull projectile). */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        target.m_6469_(m_269291_().m_269104_(this, this), 8.0F);
    }
}
