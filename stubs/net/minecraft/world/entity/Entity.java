// Stand-in of Minecraft's net.minecraft.world.entity.Entity (the base of every entity: position, motion, collision, fire, fluids, saved data).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * m_8119_ (tick) runs baseTick: old position, tick count, fluids, fire, the void. Entity itself does not move;
 * subclasses move with m_6478_ (move), which collides the box against full-cube blocks (BlockState.blocksMotion()),
 * steps up small ledges, and sets onGround / horizontalCollision / fall distance.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private static final double EPS = 1.0E-7;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    public int f_19797_;
    public float f_19789_;
    public boolean f_19811_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public boolean f_19862_;
    public boolean f_19864_;
    /** Host: the last move was stopped vertically. */
    public boolean verticalCollision;
    /** Host: moves without colliding with blocks. */
    public boolean noPhysics;
    /** Host: the rotations of the previous tick (for interpolation). */
    public float yRotO;
    public float xRotO;

    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private int remainingFireTicks = -1;
    private boolean wasTouchingWater;
    private boolean wasInLava;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean invisible;
    private boolean silent;
    private boolean noGravity;
    private Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
    private Entity.RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.eyeHeight = getEyeHeight(Pose.STANDING, dimensions);
        m_6034_(0.0, 0.0, 0.0);
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    // ---- identity -------------------------------------------------------------------------------------------

    public int m_19879_() {
        return id;
    }

    /** Host: gives this entity another id (the client player shares the server player's id). */
    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /** Host. */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** Host: the entity's type. */
    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        // Without a level, every entity gets the same shared DamageSources, while the game's
        // entity always asks its level.
        return level != null ? level.m_269111_() : DAMAGE_SOURCES;
    }

    public Component m_7755_() {
        return Component.m_237113_(type.getDisplayName());
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_213846_(Component message) {
    }

    // ---- removal --------------------------------------------------------------------------------------------

    public void m_146870_() {
        remove(Entity.RemovalReason.DISCARDED);
    }

    /** Host: marks the entity removed (the level drops it). */
    public void remove(Entity.RemovalReason reason) {
        // Only the first reason is kept and nothing else happens here, while the game's removal
        // also detaches riders and tells the level that the entity left.
        if (removalReason == null) removalReason = reason;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    /** Host: the /kill of an entity (living entities take genericKill damage instead). */
    public void kill() {
        remove(Entity.RemovalReason.KILLED);
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    // ---- position and rotation ------------------------------------------------------------------------------

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = dimensions.m_20393_(new Vec3(x, y, z));
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        yRotO = this.yRot;
        xRotO = this.xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        f_19789_ = 0.0F;
    }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        // Pitch is clamped to [-90, 90] here, so 120 is stored as 90, while Minecraft's setXRot
        // stores any finite value and only turning clamps it.
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    public float m_6080_() {
        // This returns the body yaw here, while the game's base Entity returns 0 and only living
        // entities keep a separate head yaw.
        return yRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick;
    }

    public Vec3 m_20318_(float partialTick) {
        return new Vec3(f_19854_ + (x - f_19854_) * partialTick, f_19855_ + (y - f_19855_) * partialTick,
                f_19856_ + (z - f_19856_) * partialTick);
    }

    public Vec3 m_20252_(float partialTick) {
        float xr = partialTick == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTick;
        float yr = partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick;
        return calculateViewVector(xr, yr);
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    /** Host: the unit vector of a pitch/yaw pair in degrees (yaw 0 = +z, yaw 90 = -x, pitch 90 = down). */
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        // This uses exact double trigonometry, while the game works in floats with Mth's
        // table-based sine, so results differ in the last digits.
        double p = Math.toRadians(xRot);
        double yw = Math.toRadians(-yRot);
        double cp = Math.cos(p);
        return new Vec3(Math.sin(yw) * cp, -Math.sin(p), Math.cos(yw) * cp);
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    /** Host: the eye height above the feet. */
    public float getEyeHeight() {
        return eyeHeight;
    }

    /** Host: the eye height of a pose and size (0.85 of the height by default). */
    protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
        return dimensions.height * 0.85F;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 v) {
        return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    // ---- size ----------------------------------------------------------------------------------------------

    public AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return dimensions.width;
    }

    public float m_20206_() {
        return dimensions.height;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.getDimensions();
    }

    public void m_6210_() {
        // Size, eye height and box are swapped in place here, while the game also pushes a server
        // entity that grew out of nearby blocks.
        EntityDimensions d = m_6972_(pose);
        this.dimensions = d;
        this.eyeHeight = getEyeHeight(pose, d);
        m_6034_(x, y, z);
    }

    public Pose m_20089_() {
        return pose;
    }

    /** Host: changes the pose (and the size with it). */
    public void setPose(Pose pose) {
        if (this.pose != pose) {
            this.pose = pose;
            m_6210_();
        }
    }

    public boolean m_6783_(double distanceSqr) {
        double size = (bb.maxX - bb.minX + bb.maxY - bb.minY + bb.maxZ - bb.minZ) / 3.0;
        // A zero-size box also falls back to 1 here, while the game replaces only NaN, so in the
        // game a zero-size entity is never in range. For a 0.6 x 1.8 x 0.6 box the size is 1.0,
        // the limit is 64, and squared distances below 4096 pass.
        if (Double.isNaN(size) || size == 0.0) size = 1.0;
        size *= 64.0;
        return distanceSqr < size * size;
    }

    // ---- motion --------------------------------------------------------------------------------------------

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) {
        this.deltaMovement = v;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /** Host: no gravity. */
    public boolean isNoGravity() {
        return noGravity;
    }

    /** Host. */
    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** Host: slows the next move (cobwebs). */
    public void makeStuckInBlock(Vec3 multiplier) {
        this.f_19789_ = 0.0F;
        this.stuckSpeedMultiplier = multiplier;
    }

    /** Host: the step height (blocks an entity walks up without jumping). */
    public float maxUpStep() {
        return 0.0F;
    }

    /** Moves by `motion`, stopping at solid blocks; updates onGround, collisions and the fall distance. */
    public void m_6478_(MoverType moverType, Vec3 motion) {
        // A no-physics move here also clears the collision and ground flags, while the game's move
        // only shifts the position and leaves those flags as they were.
        if (noPhysics) {
            m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
            f_19862_ = false;
            verticalCollision = false;
            onGround = false;
            return;
        }
        if (stuckSpeedMultiplier.m_82556_() > EPS) {
            motion = motion.m_82542_(stuckSpeedMultiplier.f_82479_, stuckSpeedMultiplier.f_82480_,
                    stuckSpeedMultiplier.f_82481_);
            stuckSpeedMultiplier = Vec3.f_82478_;
            m_20256_(Vec3.f_82478_);
        }
        // Other entities and the world border never stop the move here, while the game's collision
        // also checks both.
        Vec3 allowed = collide(motion);
        m_6034_(x + allowed.f_82479_, y + allowed.f_82480_, z + allowed.f_82481_);
        boolean cx = Math.abs(motion.f_82479_ - allowed.f_82479_) > 1.0E-5;
        boolean cz = Math.abs(motion.f_82481_ - allowed.f_82481_) > 1.0E-5;
        f_19862_ = cx || cz;
        verticalCollision = Math.abs(motion.f_82480_ - allowed.f_82480_) > 1.0E-5;
        onGround = verticalCollision && motion.f_82480_ < 0.0;
        checkFallDamage(allowed.f_82480_, onGround);
        Vec3 v = deltaMovement;
        if (f_19862_) v = new Vec3(cx ? 0.0 : v.f_82479_, v.f_82480_, cz ? 0.0 : v.f_82481_);
        // Any vertical hit zeroes vertical speed here, while in the game the block below decides,
        // so slime blocks and beds bounce.
        if (verticalCollision) v = new Vec3(v.f_82479_, 0.0, v.f_82481_);
        // Horizontal speed is not scaled by the block speed factor that the game applies after
        // moving, as on soul sand or honey.
        deltaMovement = v;
        if (onGround) stepOn();
        checkInsideBlocks();
    }

    /** Host: called after a move that ends on the ground (magma hurts living entities that don't sneak). */
    protected void stepOn() {
    }

    private Vec3 collide(Vec3 motion) {
        AABB box = bb;
        if (motion.m_82556_() == 0.0) return motion;
        List<AABB> blocks = blockBoxes(box.expandTowards(motion.f_82479_, motion.f_82480_, motion.f_82481_));
        Vec3 result = collideBoxes(motion, box, blocks);
        boolean hitX = Math.abs(motion.f_82479_ - result.f_82479_) > EPS;
        boolean hitZ = Math.abs(motion.f_82481_ - result.f_82481_) > EPS;
        boolean landing = onGround || (motion.f_82480_ < 0.0 && Math.abs(motion.f_82480_ - result.f_82480_) > EPS);
        float step = maxUpStep();
        if (step > 0.0F && landing && (hitX || hitZ)) {
            List<AABB> more = blockBoxes(box.expandTowards(motion.f_82479_, step, motion.f_82481_)
                    .expandTowards(0.0, Math.min(0.0, motion.f_82480_), 0.0));
            Vec3 up = collideBoxes(new Vec3(motion.f_82479_, step, motion.f_82481_), box, more);
            if (up.m_165925_() > result.m_165925_() + EPS) {
                Vec3 down = collideBoxes(new Vec3(0.0, -up.f_82480_ + motion.f_82480_, 0.0), box.move(up), more);
                return up.m_82549_(down);
            }
        }
        return result;
    }

    private List<AABB> blockBoxes(AABB area) {
        List<AABB> out = new ArrayList<>();
        if (level == null) return out;
        int x0 = (int) Math.floor(area.minX - EPS), x1 = (int) Math.floor(area.maxX + EPS);
        int y0 = (int) Math.floor(area.minY - EPS), y1 = (int) Math.floor(area.maxY + EPS);
        int z0 = (int) Math.floor(area.minZ - EPS), z1 = (int) Math.floor(area.maxZ + EPS);
        y0 = Math.max(y0, level.m_141937_() - 1);
        y1 = Math.min(y1, level.m_151558_() + 1);
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    BlockState s = level.m_8055_(new BlockPos(bx, by, bz));
                    if (s != null && s.blocksMotion()) out.add(new AABB(bx, by, bz, bx + 1, by + 1, bz + 1));
                }
            }
        }
        return out;
    }

    private static Vec3 collideBoxes(Vec3 motion, AABB box, List<AABB> blocks) {
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        if (dy != 0.0) {
            dy = clip(blocks, box, dy, 1);
            box = box.move(0.0, dy, 0.0);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0) {
            dz = clip(blocks, box, dz, 2);
            box = box.move(0.0, 0.0, dz);
        }
        if (dx != 0.0) {
            dx = clip(blocks, box, dx, 0);
            box = box.move(dx, 0.0, 0.0);
        }
        if (!zFirst && dz != 0.0) {
            dz = clip(blocks, box, dz, 2);
        }
        return new Vec3(dx, dy, dz);
    }

    /** Shortens `d` along the axis (0 x, 1 y, 2 z) so the box stops at the first block it would enter. */
    private static double clip(List<AABB> blocks, AABB box, double d, int axis) {
        for (AABB b : blocks) {
            if (axis != 0 && (b.maxX <= box.minX + EPS || b.minX >= box.maxX - EPS)) continue;
            if (axis != 1 && (b.maxY <= box.minY + EPS || b.minY >= box.maxY - EPS)) continue;
            if (axis != 2 && (b.maxZ <= box.minZ + EPS || b.minZ >= box.maxZ - EPS)) continue;
            double bMin = axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ;
            double bMax = axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ;
            double min = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
            double max = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
            if (d > 0.0 && max <= bMin + EPS) {
                d = Math.min(d, bMin - max);
            } else if (d < 0.0 && min >= bMax - EPS) {
                d = Math.max(d, bMax - min);
            }
        }
        return d;
    }

    /** Host: adds the fall, or on landing calls m_142535_ (causeFallDamage) and resets it. */
    protected void checkFallDamage(double dy, boolean onGround) {
        if (onGround) {
            // The multiplier is 1 for every block here, while in the game the block landed on
            // decides through its fall handling, and a hay bale passes 0.2.
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    private void checkInsideBlocks() {
        if (level == null) return;
        forEachBlockInside((pos, state) -> {
            if (state.m_60713_(Blocks.f_50033_)) {
                makeStuckInBlock(new Vec3(0.25, 0.05, 0.25));
            } else if (state.m_204336_(BlockTags.f_13076_) && !m_5825_()) {
                if (remainingFireTicks <= 0) m_20254_(8);
                m_6469_(m_269291_().inFire(), 1.0F);
            }
        });
    }

    private void forEachBlockInside(java.util.function.BiConsumer<BlockPos, BlockState> action) {
        AABB b = bb;
        int x0 = (int) Math.floor(b.minX + 0.001), x1 = (int) Math.floor(b.maxX - 0.001);
        int y0 = (int) Math.floor(b.minY + 0.001), y1 = (int) Math.floor(b.maxY - 0.001);
        int z0 = (int) Math.floor(b.minZ + 0.001), z1 = (int) Math.floor(b.maxZ - 0.001);
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState s = level.m_8055_(pos);
                    if (s != null) action.accept(pos, s);
                }
            }
        }
    }

    // ---- ticking -------------------------------------------------------------------------------------------

    public void m_8119_() {
        baseTick();
    }

    /** Host: the per-tick basics (old position, tick count, fluids, fire, the void). */
    public void baseTick() {
        // The old position and rotation are saved and the tick count rises here, while in the game
        // the level does both before calling tick, so an override of m_8119_ that skips baseTick
        // stops both here.
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        yRotO = yRot;
        xRotO = xRot;
        f_19797_++;
        updateFluidState();
        if (wasInLava) {
            lavaHurt();
            f_19789_ *= 0.5F;
        }
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !wasInLava) m_6469_(m_269291_().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
        if (level != null && y < level.m_141937_() - 64) onBelowWorld();
    }

    /** Host: below the world (non-living entities are discarded). */
    protected void onBelowWorld() {
        m_146870_();
    }

    private void lavaHurt() {
        if (m_5825_()) return;
        m_20254_(15);
        m_6469_(m_269291_().lava(), 4.0F);
    }

    private void updateFluidState() {
        boolean water = false, lava = false;
        if (level != null) {
            AABB b = bb;
            int x0 = (int) Math.floor(b.minX + 0.001), x1 = (int) Math.floor(b.maxX - 0.001);
            int y0 = (int) Math.floor(b.minY + 0.001), y1 = (int) Math.floor(b.maxY - 0.001);
            int z0 = (int) Math.floor(b.minZ + 0.001), z1 = (int) Math.floor(b.maxZ - 0.001);
            for (int bx = x0; bx <= x1; bx++) {
                for (int by = y0; by <= y1; by++) {
                    for (int bz = z0; bz <= z1; bz++) {
                        FluidState f = level.m_6425_(new BlockPos(bx, by, bz));
                        // Any non-empty fluid in an overlapped block counts here, whatever its
                        // level, and no current pushes the entity, while the game compares the
                        // fluid surface with the box and applies the flow.
                        if (f == null || f.m_76178_()) continue;
                        if (f.m_205070_(FluidTags.f_13131_)) water = true;
                        else if (f.m_205070_(FluidTags.f_13132_)) lava = true;
                    }
                }
            }
        }
        wasTouchingWater = water;
        wasInLava = lava;
        if (water) {
            f_19789_ = 0.0F;
            if (remainingFireTicks > 0) m_20095_();
        }
    }

    public boolean m_20069_() {
        return wasTouchingWater;
    }

    public boolean m_20077_() {
        return wasInLava;
    }

    /** In water (the stand-in has no weather, so rain never counts). */
    public boolean m_20070_() {
        return wasTouchingWater;
    }

    // ---- damage and fire -----------------------------------------------------------------------------------

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_5825_() {
        return type.fireImmune();
    }

    public void m_20254_(int seconds) {
        // Fire Protection does not shorten the burn here, while in the game it does for living
        // entities.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public boolean m_6060_() {
        return !m_5825_() && remainingFireTicks > 0;
    }

    // ---- flags ---------------------------------------------------------------------------------------------

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** Host: sneaking. */
    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** Host. */
    public boolean isSprinting() {
        return sprinting;
    }

    public boolean m_20145_() {
        return invisible;
    }

    /** Host. */
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", x)
                + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }

    public static enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_WITH_PLAYER
    }
}
