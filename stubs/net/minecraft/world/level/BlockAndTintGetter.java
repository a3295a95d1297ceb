// Stand-in of Minecraft's net.minecraft.world.level.BlockAndTintGetter (blocks plus light).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    boolean m_45527_(BlockPos pos);
}
