// Stand-in of Minecraft's net.minecraft.world.phys.HitResult (what a ray or projectile hit).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract HitResult.Type m_6662_();

    public Vec3 m_82450_() { return location; }

    public static enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
