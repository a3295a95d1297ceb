// Stand-in of Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (ray and projectile hit tests against entities).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * The nearest entity (other than the shooter, passing the filter, inside `box`) whose box the segment
     * start-end passes through, within maxDistSqr of start; an entity whose box holds start counts at distance 0.
     */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter,
                                          double maxDistSqr) {
        return nearest(shooter.m_9236_(), shooter, start, end, box, filter, maxDistSqr, 0.0);
    }

    /**
     * Host: the first entity a moving projectile touches between from and to (entity boxes grown by 0.3); one whose
     * box already holds from is not entered, so it is not hit.
     */
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box,
                                                     Predicate<Entity> filter) {
        return nearest(level, projectile, from, to, box, filter, Double.MAX_VALUE, 0.3);
    }

    /** Host: what a projectile hits on this tick's move: an entity first, else a block, else a miss. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Level level = projectile.m_9236_();
        Vec3 v = projectile.m_20184_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(v);
        BlockHitResult block = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, projectile));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        AABB sweep = projectile.m_20191_().expandTowards(v.f_82479_, v.f_82480_, v.f_82481_).m_82400_(1.0);
        EntityHitResult entity = getEntityHitResult(level, projectile, from, to, sweep, filter);
        return entity != null ? entity : block;
    }

    private static EntityHitResult nearest(Level level, Entity self, Vec3 start, Vec3 end, AABB box,
                                           Predicate<Entity> filter, double maxDistSqr, double grow) {
        double best = maxDistSqr;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity e : level.m_6443_(Entity.class, box, e -> e != self && filter.test(e))) {
            AABB eb = grow > 0.0 ? e.m_20191_().m_82400_(grow) : e.m_20191_();
            Optional<Vec3> hit = eb.clip(start, end);
            if (eb.m_82390_(start)) {
                if (grow == 0.0 && best >= 0.0) {
                    found = e;
                    foundAt = hit.orElse(start);
                    best = 0.0;
                }
            } else if (hit.isPresent()) {
                double d = start.m_82557_(hit.get());
                if (d < best || best == 0.0 && found == null) {
                    found = e;
                    foundAt = hit.get();
                    best = d;
                }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }
}
