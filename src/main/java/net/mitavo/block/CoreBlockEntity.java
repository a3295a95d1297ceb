/*
 * Block entity for meteorite core blocks: its type comes from ModBlocks.CORE_BE, and it returns
 * INFINITE_EXTENT_AABB as its render box so drawing is not limited to the block's own cell.
 */
package net.mitavo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class CoreBlockEntity extends BlockEntity {
    public CoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.CORE_BE.get(), pos, state);
    }

    @Override
    public AABB getRenderBoundingBox() {
        return INFINITE_EXTENT_AABB;
    }
}
