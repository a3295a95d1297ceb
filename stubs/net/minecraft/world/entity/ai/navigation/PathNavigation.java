// Stand-in of Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (a mob's walking toward a goal; the stand-in walks in a straight line).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * No path finding: each tick (Mob's AI step) the mob turns toward the goal and walks straight at
 * speedModifier x MOVEMENT_SPEED, jumping when it runs into a block; it stops when close enough or on stop().
 * An entity goal is followed as it moves.
 */
public abstract class PathNavigation {
    protected final Mob mob;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;
    private boolean active;

    /** Host constructor. */
    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    /**
     * No path is computed, so any non-null entity gives true even when it cannot be reached;
     * Minecraft gives false when no path is found.
     */
    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        targetEntity = entity;
        targetPos = null;
        speedModifier = speed;
        active = true;
        return true;
    }

    /** Host: stops walking. */
    public void stop() {
        if (active) {
            mob.f_20902_ = 0.0F;
            mob.xxa = 0.0F;
            mob.jumping = false;
        }
        active = false;
        targetEntity = null;
        targetPos = null;
    }

    /** Host: the point being walked to (the entity's position when following one), or null. */
    public Vec3 getTargetPos() {
        if (!active) return null;
        return targetEntity != null ? targetEntity.m_20182_() : targetPos;
    }

    /** Host: one step toward the goal (Mob calls it from its AI step). */
    public void tick() {
        if (!active) return;
        if (targetEntity != null && (targetEntity.m_213877_() || targetEntity.m_9236_() != mob.m_9236_())) {
            stop();
            return;
        }
        Vec3 goal = getTargetPos();
        double dx = goal.f_82479_ - mob.m_20185_();
        double dz = goal.f_82481_ - mob.m_20189_();
        double dy = goal.f_82480_ - mob.m_20186_();
        double reach = targetEntity != null ? Math.max(1.0, (mob.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.5) : 0.5;
        if (dx * dx + dz * dz <= reach * reach && Math.abs(dy) < 2.5) {
            stop();
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float diff = yaw - mob.m_146908_();
        diff = ((diff % 360.0F) + 540.0F) % 360.0F - 180.0F;
        mob.m_146922_(mob.m_146908_() + Math.max(-90.0F, Math.min(90.0F, diff)));
        mob.m_5616_(mob.m_146908_());
        double attr = mob.getAttributes().hasAttribute(Attributes.f_22279_) ? mob.m_21133_(Attributes.f_22279_) : 0.0;
        float speed = (float) (speedModifier * attr);
        mob.setSpeed(speed);
        mob.f_20902_ = speed;
        mob.jumping = mob.f_19862_ && mob.m_20096_();
    }
}
