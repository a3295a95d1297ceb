// Stand-in of Minecraft's net.minecraft.world.item.context.BlockPlaceContext (placing a block against a face).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    /** Host constructor: the new block goes into the clicked block if that one is replaceable, else beside the face. */
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        BlockState clicked = level.m_8055_(hit.m_82425_());
        this.replaceClicked = clicked.canBeReplaced();
    }

    /** Host: where the block will be placed. */
    @Override
    public BlockPos getClickedPos() {
        BlockPos hitPos = super.getClickedPos();
        return replaceClicked ? hitPos : hitPos.m_121945_(getClickedFace());
    }

    /** Host: whether the target position can take a block. */
    public boolean canPlace() { return m_43725_().m_8055_(getClickedPos()).canBeReplaced(); }
}
