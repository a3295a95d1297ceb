// Stand-in of Minecraft's net.minecraft.world.level.Explosion (an explosion: blocks it breaks, entities it hurts).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final boolean breakBlocks;
    /** Host: the block positions this explosion clears (filled by explode()). */
    public final List<BlockPos> toBlow = new ArrayList<>();

    /** Host constructor (Level.explode makes one and runs it). */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, boolean breakBlocks) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.breakBlocks = breakBlocks;
    }

    /** Forge: the centre. */
    public Vec3 getPosition() { return new Vec3(x, y, z); }

    /**
     * Host: runs the explosion. Breakable blocks in the radius go (a random falloff against their explosion
     * resistance; never unbreakable blocks nor block entities); ExplosionEvent.Detonate is posted with the entities
     * within twice the radius; each entity left in that list is hurt by distance and exposure and pushed away;
     * then the blocks are cleared and, for a fiery explosion, some cleared spots on solid ground catch fire.
     */
    public void explode() {
        if (breakBlocks) findBlocks();
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        List<Entity> affected = new ArrayList<>(level.m_6443_(Entity.class, box, e -> e != source));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, affected));
        Vec3 center = getPosition();
        for (Entity e : affected) {
            Vec3 pos = e.m_20182_();
            double dist = pos.m_82554_(center) / reach;
            if (dist > 1.0) continue;
            double impact = (1.0 - dist) * exposure(center, e);
            if (impact <= 0) continue;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            Entity causing = source instanceof LivingEntity ? source : null;
            e.m_6469_(level.m_269111_().m_269036_(source, causing), damage);
            Vec3 away = pos.m_82546_(center);
            if (away.m_82556_() > 1.0E-8) {
                e.m_20256_(e.m_20184_().m_82549_(away.m_82541_().m_82490_(impact)));
                if (e instanceof ServerPlayer) e.f_19864_ = true;
            }
        }
        BlockState air = Blocks.f_50016_.m_49966_();
        // Cleared blocks drop nothing here, unlike Minecraft.
        for (BlockPos p : toBlow) level.m_7731_(p, air, 3);
        if (fire) {
            for (BlockPos p : toBlow) {
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7495_()).isSolid()) {
                    level.m_7731_(p, Blocks.FIRE.m_49966_(), 3);
                }
            }
        }
    }

    /**
     * One random test per block in a sphere, where Minecraft casts rays that weaken through each
     * block crossed.
     */
    private void findBlocks() {
        int r = (int) Math.ceil(radius);
        int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = new BlockPos(bx + dx, by + dy, bz + dz);
                    double ox = p.m_123341_() + 0.5 - x, oy = p.m_123342_() + 0.5 - y, oz = p.m_123343_() + 0.5 - z;
                    double d = Math.sqrt(ox * ox + oy * oy + oz * oz);
                    if (d > radius) continue;
                    BlockState s = level.m_8055_(p);
                    // Block entities are spared here; in Minecraft an explosion breaks them too.
                    if (s.m_60795_() || s.m_155947_() || s.m_60800_(level, p) < 0) continue;
                    double power = radius * (0.7 + 0.6 * level.f_46441_.m_188501_()) - d;
                    if (power > (s.getBlock().getExplosionResistance() + 0.3) * 0.3) toBlow.add(p);
                }
            }
        }
    }

    /** The share of three points of the entity (feet, middle, top) with a clear line to the centre. */
    private double exposure(Vec3 center, Entity e) {
        // Three points only; Minecraft samples a grid across the box.
        AABB b = e.m_20191_();
        double cx = (b.minX + b.maxX) / 2, cz = (b.minZ + b.maxZ) / 2;
        int seen = 0;
        for (int i = 0; i < 3; i++) {
            Vec3 point = new Vec3(cx, b.minY + (b.maxY - b.minY) * (0.05 + 0.45 * i), cz);
            ClipContext ctx = new ClipContext(point, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e);
            if (level.m_45547_(ctx).m_6662_() == HitResult.Type.MISS) seen++;
        }
        return seen / 3.0;
    }
}
