// Stand-in of Minecraft's net.minecraft.world.level.LevelReader (reads: blocks, light, heightmaps).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter, CollisionGetter {
    int m_46803_(BlockPos pos);

    int m_6924_(Heightmap.Types type, int x, int z);
}
