// Stand-in of Minecraft's net.minecraft.world.entity.item.FallingBlockEntity (a block falling as an entity; set down where it lands).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Falls with gravity 0.04 and drag 0.98; on landing it places its block at its position if that spot can be
 * replaced (else it breaks; dropItem would drop it as an item, which the stand-in does not model) and goes away.
 * It gives up after 600 ticks in the air.
 */
public class FallingBlockEntity extends net.minecraft.world.entity.Entity {
    public boolean f_31943_ = true;
    private BlockState blockState = Blocks.f_50016_.m_49966_();
    /** Host: ticks fallen. */
    public int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.FALLING_BLOCK, level);
        this.blockState = state;
        m_7678_(x, y, z, 0.0F, 0.0F);
    }

    /** Turns the block at pos into a falling entity (the block becomes air) and adds it to the level. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(),
                pos.m_123343_() + 0.5, state);
        // Always leaves air; Minecraft leaves the block's fluid, such as water for a waterlogged
        // block.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(e);
        return e;
    }

    @Override
    public void m_8119_() {
        if (blockState.m_60795_()) {
            m_146870_();
            return;
        }
        baseTick();
        if (m_213877_()) return;
        time++;
        Vec3 v = m_20184_();
        if (!isNoGravity()) m_20334_(v.f_82479_, v.f_82480_ - 0.04, v.f_82481_);
        m_6478_(MoverType.SELF, m_20184_());
        if (m_9236_().f_46443_) return;
        if (m_20096_()) {
            BlockPos pos = m_20183_();
            m_20256_(m_20184_().m_82542_(0.7, -0.5, 0.7));
            BlockState there = m_9236_().m_8055_(pos);
            if (there.m_60795_() || there.canBeReplaced()) m_9236_().m_7731_(pos, blockState, 3);
            m_146870_();
        } else if (time > 600 || m_20186_() < m_9236_().m_141937_()) {
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(0.98));
        }
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Empty: block and time are not saved, unlike Minecraft.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
