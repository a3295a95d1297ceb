// Stand-in of Minecraft's net.minecraft.world.phys.EntityHitResult (a hit on an entity).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    /** Host constructor: a hit on `entity` at `location`. */
    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.entity = entity;
    }

    public Entity m_82443_() { return entity; }

    @Override
    public HitResult.Type m_6662_() { return HitResult.Type.ENTITY; }
}
