// Stand-in of Minecraft's net.minecraft.world.entity.monster.Creeper (the creeper: swells once ignited, then explodes).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    /** Host: ticks of swelling before the blast, and the blast radius. */
    public static final int MAX_SWELL = 30;
    public static final float EXPLOSION_RADIUS = 3.0F;

    private boolean ignited;
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    /** Host: the creeper's attribute set. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25);
    }

    public void m_32312_() {
        this.ignited = true;
    }

    @Override
    public void m_8119_() {
        if (m_6084_() && ignited) {
            swell++;
            if (swell >= MAX_SWELL && !m_9236_().f_46443_) {
                explode();
                return;
            }
        }
        super.m_8119_();
    }

    private void explode() {
        // The radius is never doubled here; Minecraft doubles it for a powered creeper.
        m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), EXPLOSION_RADIUS, false,
                Level.ExplosionInteraction.MOB);
        m_146870_();
    }
}
