// Stand-in of Minecraft's net.minecraft.world.item.context.UseOnContext (using an item on a block).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    private final Level level;
    private final BlockHitResult hit;

    /** Host constructor: `hit` is the clicked block face. */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.hit = hit;
    }

    public Level m_43725_() { return level; }

    public BlockPos getClickedPos() { return hit.m_82425_(); }

    public Direction getClickedFace() { return hit.m_82434_(); }
}
