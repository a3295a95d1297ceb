// Stand-in of Minecraft's net.minecraft.world.entity.monster.Spider (the spider; climbs walls).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }

    /** Host: the spider's attribute set. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 16.0).m_22268_(Attributes.f_22279_, 0.3);
    }

    @Override
    public void travel(Vec3 input) {
        super.travel(input);
        // Minecraft instead flags the spider as climbable and lets common movement lift it.
        if (f_19862_) {
            Vec3 v = m_20184_();
            m_20334_(v.f_82479_, 0.2, v.f_82481_);
            f_19789_ = 0.0F;
        }
    }
}
