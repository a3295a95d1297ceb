// Stand-in of Minecraft's net.minecraft.world.entity.EntityDimensions (an entity's box width and height).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    // Host-visible sizes (plain names).
    public final float width;
    public final float height;
    public final boolean fixed;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    /** Host: dimensions that scale. */
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    /** Host: dimensions that keep their size when scaled. */
    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    public EntityDimensions m_20388_(float factor) {
        return (fixed || factor == 1.0F) ? this : scalable(width * factor, height * factor);
    }

    public AABB m_20393_(Vec3 pos) {
        double r = width / 2.0;
        return new AABB(pos.f_82479_ - r, pos.f_82480_, pos.f_82481_ - r,
                pos.f_82479_ + r, pos.f_82480_ + height, pos.f_82481_ + r);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed;
    }
}
