// Stand-in of Minecraft's net.minecraft.world.entity.projectile.Projectile (a shot entity with an owner and hit callbacks).
package net.minecraft.world.entity.projectile;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * m_6532_ (onHit) sends an entity hit to m_5790_ (onHitEntity) and a block hit to m_8060_ (onHitBlock); both do
 * nothing here. A projectile cannot hit its owner until it has left the owner's box.
 */
public abstract class Projectile extends Entity implements TraceableEntity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Host. */
    public void setOwner(Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Override
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID == null || m_9236_() == null) return null;
        Entity p = m_9236_().m_46003_(ownerUUID);
        if (p == null) {
            List<Entity> found = m_9236_().m_6443_(Entity.class,
                    new AABB(-3.0E7, -4096.0, -3.0E7, 3.0E7, 4096.0, 3.0E7), e -> ownerUUID.equals(e.m_20148_()));
            p = found.isEmpty() ? null : found.get(0);
        }
        cachedOwner = p;
        return p;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        return owner == null || !owner.m_20191_().m_82400_(1.0).intersects(m_20191_());
    }

    /** Host: sets the motion toward (x, y, z) at `velocity`, spread by `inaccuracy`, and faces along it. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        dir = dir.m_82520_(f_19796_.nextGaussian() * 0.0075 * inaccuracy, f_19796_.nextGaussian() * 0.0075 * inaccuracy,
                f_19796_.nextGaussian() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(dir);
        faceMotion();
        yRotO = m_146908_();
        xRotO = m_146909_();
    }

    /** Host: turns the projectile to face its motion. */
    protected void faceMotion() {
        Vec3 v = m_20184_();
        double h = Math.sqrt(v.m_165925_());
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, h)));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double rx = Math.toRadians(xRot), ry = Math.toRadians(yRot), rr = Math.toRadians(xRot + roll);
        double dx = -Math.sin(ry) * Math.cos(rx);
        double dy = -Math.sin(rr);
        double dz = Math.cos(ry) * Math.cos(rx);
        shoot(dx, dy, dz, velocity, inaccuracy);
        Vec3 sv = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sv.f_82479_, shooter.m_20096_() ? 0.0 : sv.f_82480_, sv.f_82481_));
    }

    /** Host: whether this projectile may hit the entity. */
    protected boolean canHitEntity(Entity e) {
        if (e.m_5833_() || !e.m_6084_() || !e.m_6087_()) return false;
        Entity owner = m_19749_();
        return owner == null || leftOwner || e != owner;
    }

    protected void m_6532_(HitResult result) {
        HitResult.Type t = result.m_6662_();
        if (t == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) result);
        } else if (t == HitResult.Type.BLOCK) {
            m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Both do nothing in this stub; Minecraft's save and load the owner's UUID and whether it has
     * left the owner.
     */
    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }
}
