// Stand-in of Minecraft's net.minecraft.world.level.CollisionGetter (collision queries).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    boolean m_45756_(Entity entity, AABB box);
}
