// Stand-in of Minecraft's net.minecraft.world.level.block.entity.BlockEntity (extra data living in a block position).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.extensions.IForgeBlockEntity;

public abstract class BlockEntity implements IForgeBlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private BlockState blockState;
    private Level level;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.pos = pos.m_7949_();
        this.blockState = state;
    }

    public BlockState m_58900_() { return blockState; }

    public Level m_58904_() { return level; }

    /** Forge: the box the renderer culls by (the block itself unless overridden). */
    public AABB getRenderBoundingBox() {
        return new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /** Host: set by the level when the block entity is added. */
    public void setLevel(Level level) { this.level = level; }

    /** Host: the level updates the cached state when the block changes state but stays. */
    public void setBlockState(BlockState state) { this.blockState = state; }

    /** Host. */
    public BlockPos getBlockPos() { return pos; }

    /** Host. */
    public BlockEntityType<?> getType() { return type; }

    public void setRemoved() { this.removed = true; }
}
