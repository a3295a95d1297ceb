// Stand-in of Minecraft's net.minecraft.world.entity.LightningBolt (a lightning strike; gone after a few ticks).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Lives 2 ticks plus a few random flashes. Unless visual only, on its first tick it hurts (lightningBolt, 5) and
 * sets on fire (8 s) the entities within 3 blocks.
 */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;
    private int flashes;
    /** Host: entities this bolt struck. */
    public int struck;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.flashes = f_19796_.m_188503_(3) + 1;
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only entities are struck here; Minecraft's bolt also lights fire blocks and sounds
        // thunder on this tick.
        if (life == 2 && !visualOnly && !m_9236_().f_46443_) {
            AABB area = new AABB(m_20185_() - 3.0, m_20186_() - 3.0, m_20189_() - 3.0,
                    m_20185_() + 3.0, m_20186_() + 6.0 + 3.0, m_20189_() + 3.0);
            for (Entity e : m_9236_().m_6443_(Entity.class, area, e -> e != this && e.m_6084_())) {
                e.m_20254_(8);
                e.m_6469_(m_269291_().lightningBolt(), 5.0F);
                struck++;
            }
        }
        life--;
        if (life < 0) {
            if (flashes == 0) {
                m_146870_();
            } else if (life < -f_19796_.m_188503_(10)) {
                flashes--;
                life = 1;
            }
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
