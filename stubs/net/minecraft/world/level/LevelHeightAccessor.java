// Stand-in of Minecraft's net.minecraft.world.level.LevelHeightAccessor (the build height range).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();

    int m_151558_();
}
