// Stand-in of Minecraft's net.minecraft.world.level.Level (a world: flat terrain with stored changes, entities, time).
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Host constructors: {@code Level(boolean clientSide)} makes a level with its own storage (the server's overworld);
 * {@code Level(boolean clientSide, Level shared)} makes a view sharing another level's blocks, block entities,
 * entities and time (for the client level), so every query of this class works on it unchanged.
 * Terrain: bedrock at y=-64, stone -63..59, dirt 60..62, grass block 63, air above; build height -64..319.
 */
public abstract class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "overworld"));
    /** Host: build limits (min inclusive, max exclusive) and the top of the flat terrain. */
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    public static final int SURFACE_Y = 63;

    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;
    /** Host: particles this level was asked to show (addParticle calls, sendParticles counts). */
    public long particleCount;
    private final Storage storage;
    private DamageSources damageSources;

    /** The shared data of a level. */
    private static final class Storage {
        final Map<Long, BlockState> changes = new HashMap<>();
        final Map<Long, Integer> columnTop = new HashMap<>();
        final Map<Long, BlockEntity> blockEntities = new HashMap<>();
        final List<Entity> entities = new ArrayList<>();
        final Map<Integer, Entity> byId = new HashMap<>();
        long gameTime;
        long dayTime;
    }

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
        this.storage = new Storage();
    }

    protected Level(boolean clientSide, Level shared) {
        this.f_46443_ = clientSide;
        this.storage = shared.storage;
    }

    private static long pack(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    private static BlockPos unpack(long key) {
        return new BlockPos((int) (key >> 38), (int) (key << 52 >> 52), (int) (key << 26 >> 38));
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /** Host: the untouched flat-world state at height y. */
    public static BlockState terrain(int y) {
        if (y == MIN_Y) return Blocks.BEDROCK.m_49966_();
        if (y > MIN_Y && y <= 59) return Blocks.STONE.m_49966_();
        if (y >= 60 && y <= 62) return Blocks.DIRT.m_49966_();
        if (y == SURFACE_Y) return Blocks.GRASS_BLOCK.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    // ---- blocks ----

    @Override
    public int m_141937_() { return MIN_Y; }

    @Override
    public int m_151558_() { return MAX_Y; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        // Plain air here, where Minecraft gives void air outside the build height.
        if (y < MIN_Y || y >= MAX_Y) return Blocks.f_50016_.m_49966_();
        BlockState s = storage.changes.get(pack(pos.m_123341_(), y, pos.m_123343_()));
        return s != null ? s : terrain(y);
    }

    /** Sets the block; a block entity is made for an EntityBlock and dropped when its block is replaced. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: no neighbour updates, no client sync and no onPlace or onRemove
        // calls, all of which Minecraft makes.
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (y < MIN_Y || y >= MAX_Y) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        long key = pack(x, y, z);
        if (state == terrain(y)) storage.changes.remove(key);
        else storage.changes.put(key, state);
        if (!state.m_60795_()) storage.columnTop.merge(column(x, z), y, Math::max);
        BlockEntity be = storage.blockEntities.get(key);
        if (be != null && old.getBlock() != state.getBlock()) {
            storage.blockEntities.remove(key);
            be.setRemoved();
            be = null;
        }
        if (state.m_155947_()) {
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).m_142194_(pos.m_7949_(), state);
                if (be != null) {
                    be.setLevel(this);
                    storage.blockEntities.put(key, be);
                }
            } else {
                be.setBlockState(state);
            }
        }
        return true;
    }

    /** Host: where the block stands among the changes to the flat terrain within the radius, nearest first. */
    public List<BlockPos> findChanged(Block block, BlockPos center, int radius) {
        List<BlockPos> out = new ArrayList<>();
        for (Map.Entry<Long, BlockState> e : storage.changes.entrySet()) {
            if (e.getValue().getBlock() != block) continue;
            BlockPos pos = unpack(e.getKey());
            if (pos.distSqr(center) <= (double) radius * radius) out.add(pos);
        }
        out.sort(Comparator.comparingDouble(p -> p.distSqr(center)));
        return out;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always air, and isMoving is ignored; Minecraft leaves the block's fluid in place, such
        // as a waterlogged block's water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Host: the block entity at pos, or null. */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return storage.blockEntities.get(pack(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    /** Host: every block entity of the level. */
    public Collection<BlockEntity> getBlockEntities() {
        return new ArrayList<>(storage.blockEntities.values());
    }

    /** Host: the highest y in the column whose state passes the test, or MIN_Y - 1. */
    public int topY(int x, int z, Predicate<BlockState> test) {
        int start = Math.max(SURFACE_Y, storage.columnTop.getOrDefault(column(x, z), MIN_Y));
        for (int y = start; y >= MIN_Y; y--) {
            if (test.test(m_8055_(new BlockPos(x, y, z)))) return y;
        }
        return MIN_Y - 1;
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return Math.max(MIN_Y, topY(x, z, type::counts) + 1);
    }

    @Override
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() > topY(pos.m_123341_(), pos.m_123343_(), BlockState::isSolid);
    }

    @Override
    public boolean m_45756_(Entity entity, AABB box) {
        // Only whole blocks that block motion count; Minecraft also tests entity collisions, the
        // world border and each block's real shape.
        int x0 = (int) Math.floor(box.minX), x1 = (int) Math.floor(box.maxX - 1.0E-7);
        int y0 = (int) Math.floor(box.minY), y1 = (int) Math.floor(box.maxY - 1.0E-7);
        int z0 = (int) Math.floor(box.minZ), z1 = (int) Math.floor(box.maxZ - 1.0E-7);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    if (m_8055_(new BlockPos(x, y, z)).blocksMotion()) return false;
                }
            }
        }
        return true;
    }

    // ---- light ----

    /** Host: how much the sky light is dimmed now: 0 by day, 11 at night, ramping at dusk and dawn. */
    public int getSkyDarken() {
        long t = Math.floorMod(getDayTime(), 24000L);
        if (t >= 13000 && t < 23000) return 11;
        if (t >= 12000 && t < 13000) return (int) ((t - 12000) * 11 / 1000);
        if (t >= 23000) return (int) ((24000 - t) * 11 / 1000);
        return 0;
    }

    @Override
    public int m_46803_(BlockPos pos) {
        int darken = getSkyDarken();
        int[] light = light(pos, darken);
        return Math.max(light[0] - darken, light[1]);
    }

    /** The light search; with darken >= 0 it stops once the brightness max(sky - darken, block) can't grow. */
    private int[] light(BlockPos start, int darken) {
        BlockState here = m_8055_(start);
        if (here.isSolid()) return new int[] {0, here.getLightEmission()};
        int sky = 0, block = 0;
        Map<Long, Integer> skyTop = new HashMap<>();
        Set<Long> seen = new HashSet<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[] {start.m_123341_(), start.m_123342_(), start.m_123343_(), 0});
        seen.add(pack(start.m_123341_(), start.m_123342_(), start.m_123343_()));
        int[][] steps = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        while (!queue.isEmpty()) {
            int[] n = queue.poll();
            int d = n[3];
            int settled = darken >= 0 ? Math.max(sky - darken, block) : Math.min(sky, block);
            if (15 - d <= settled) break;
            BlockPos p = new BlockPos(n[0], n[1], n[2]);
            BlockState s = m_8055_(p);
            block = Math.max(block, s.getLightEmission() - d);
            if (s.isSolid()) continue;
            if (n[1] >= MAX_Y) {
                sky = Math.max(sky, 15 - d);
            } else {
                int top = skyTop.computeIfAbsent(column(n[0], n[2]), k -> topY(n[0], n[2], BlockState::isSolid));
                if (n[1] > top) sky = Math.max(sky, 15 - d);
            }
            if (d >= 14) continue;
            for (int[] st : steps) {
                int nx = n[0] + st[0], ny = n[1] + st[1], nz = n[2] + st[2];
                if (ny < MIN_Y || ny > MAX_Y) continue;
                if (seen.add(pack(nx, ny, nz))) queue.add(new int[] {nx, ny, nz, d + 1});
            }
        }
        return new int[] {sky, block};
    }

    // ---- entities ----

    @Override
    public boolean m_7967_(Entity entity) {
        // Duplicates are judged by id and instance; Minecraft refuses an entity whose UUID is
        // already present.
        if (entity.m_213877_() || storage.byId.get(entity.m_19879_()) == entity) return false;
        storage.entities.add(entity);
        storage.byId.put(entity.m_19879_(), entity);
        return true;
    }

    public Entity m_6815_(int id) {
        Entity e = storage.byId.get(id);
        return e != null && !e.m_213877_() ? e : null;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(storage.entities)) {
            if (!e.m_213877_() && clazz.isInstance(e) && e.m_20191_().intersects(box)) {
                T t = clazz.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : storage.entities) {
            if (e instanceof Player p && !p.m_213877_()) out.add(p);
        }
        return out;
    }

    /** Host: every entity of the level that is not removed, in the order they were added. */
    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : storage.entities) {
            if (!e.m_213877_()) out.add(e);
        }
        return out;
    }

    /** Host: ticks every entity that is not removed once (entities added meanwhile wait for the next pass), then drops removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(storage.entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        storage.entities.removeIf(Entity::m_213877_);
        storage.byId.values().removeIf(Entity::m_213877_);
    }

    // ---- time ----

    public long m_46467_() { return storage.gameTime; }

    /** Host: the time of day (0 = sunrise, 6000 noon, 13000-23000 night; keeps counting past 24000). */
    public long getDayTime() { return storage.dayTime; }

    /** Host. */
    public void setDayTime(long time) { storage.dayTime = time; }

    /** Host: one tick of game time and day time (the server loop calls it). */
    public void tickTime() {
        storage.gameTime++;
        storage.dayTime++;
    }

    public boolean m_46462_() {
        long t = Math.floorMod(getDayTime(), 24000L);
        return t >= 13000 && t < 23000;
    }

    public ResourceKey<Level> m_46472_() { return f_46428_; }

    // ---- effects and services ----

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire,
                               Level.ExplosionInteraction interaction) {
        // No ExplosionEvent.Start is posted, so it can't be cancelled, and MOB breaks blocks
        // without the mobGriefing check Minecraft makes.
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, interaction != ExplosionInteraction.NONE);
        if (!f_46443_) explosion.explode();
        return explosion;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /**
     * Does nothing here; Minecraft plays the sound to nearby players.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    /** Host: the last sounds played at a block (at most 16), so the console can tell what the player hears. */
    public final ArrayDeque<Sound> sounds = new ArrayDeque<>();

    public record Sound(SoundEvent sound, BlockPos pos, long time) {
    }

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.addLast(new Sound(sound, pos, m_46467_()));
        if (sounds.size() > 16) sounds.removeFirst();
    }

    public void m_6485_(ParticleOptions particle, boolean force, double x, double y, double z,
                        double dx, double dy, double dz) {
        particleCount++;
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particleCount++;
    }

    /**
     * Null even on the server side, where Minecraft gives the running server.
     */
    @Override
    public MinecraftServer m_7654_() { return null; }

    public static enum ExplosionInteraction {
        NONE,
        MOB,
        TNT
    }
}
