/*
 * Moves a meteor along its velocity, stops it at the first block collider in its path, and on the
 * branch where f_46443_ is false runs a one-time impact: explosion, a crater from CraterBuilder,
 * sounds, lightning, particles, thrown debris, and an ImpactPacket plus action-bar message for
 * players within 260 blocks. The SymbioteType is kept as an ordinal in the synched slot KIND, so
 * the trail and impact on either side read the same kind, and it is saved under the "kind" tag.
 * The branch where f_46443_ is true only draws the trail. Impact and removal happen only on the
 * other branch, which casts the level to ServerLevel.
 */
package net.mitavo.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.mitavo.block.ModBlocks;
import net.mitavo.network.ImpactPacket;
import net.mitavo.network.ModNetwork;
import net.mitavo.symbiote.SymbioteType;
import net.mitavo.world.CraterBuilder;

/**
 * A falling meteor carrying a SymbioteType. On impact it explodes, carves a
 * crater for its kind and notifies nearby players.
 */
public class MeteorEntity extends Entity {

    /**
     * Holds the kind as its enum ordinal. getKind maps it back through SymbioteType.byOrdinal, so
     * reordering the enum constants changes what existing synced and saved values mean.
     */
    private static final EntityDataAccessor<Integer> KIND =
            SynchedEntityData.m_135353_(MeteorEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Guards impact so the explosion, crater and messages run at most once, even if impact is
     * reached again before the removal at its end takes effect. This flag is not written to the
     * tag data.
     */
    private boolean impacted = false;

    public MeteorEntity(EntityType<? extends MeteorEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public SymbioteType getKind() {
        // byOrdinal receives whatever integer is in the slot, including one loaded from the "kind"
        // tag in m_7378_.
        return SymbioteType.byOrdinal(f_19804_.m_135370_(KIND));
    }

    public void setKind(SymbioteType t) {
        // Until this is called, the slot holds the RAVAGER default written in m_8097_.
        f_19804_.m_135381_(KIND, t.ordinal());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        // f_46443_ splits the work: the true side only draws the trail, and the false side plays
        // the rumble when f_19797_ is a multiple of 8, for example at 0, 8 and 16.
        if (m_9236_().f_46443_) {
            spawnTrail(v);
        } else if (f_19797_ % 8 == 0) {
            // Distant rumble so the player knows there's a meteor just from the sky.
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11874_,
                    SoundSource.WEATHER, 8.0f, 0.4f);
        }

        // Stop at the first block along this tick's motion and impact there.
        Vec3 from = m_20182_();
        // The target point is one velocity step ahead. The clip from here to there tests block
        // colliders and ignores fluids, so it finds the first solid block on that segment, and a
        // fast meteor cannot jump through thin terrain between steps.
        Vec3 to = from.m_82549_(v);
        BlockHitResult hit = m_9236_().m_45547_(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // On a block hit, the meteor is placed at the exact hit point rather than at the target
        // point. It returns before the lifetime check, and impact runs only when f_46443_ is
        // false.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            m_146884_(hit.m_82450_());
            if (!m_9236_().f_46443_) impact(hit.m_82425_());
            return;
        }
        // With no hit, the meteor advances the full step. It is removed once f_19797_ passes 600
        // or its y drops below m_141937_ of the level.
        m_146884_(to);
        if (!m_9236_().f_46443_ && (f_19797_ > 600 || m_20186_() < m_9236_().m_141937_())) {
            m_146870_(); // timed out or fell into the void
        }
    }

    // -- fiery approach ---------------------------------------------------
    private void spawnTrail(Vec3 v) {
        Level l = m_9236_();
        // Every trail particle is centred 3.5 above m_20186_.
        double cy = m_20186_() + 3.5;
        // big fire/smoke envelope
        for (int i = 0; i < 45; i++) {
            // Each offset is (r - 0.5) * 8, so r = 0.25 gives -2 and r = 0.75 gives +2. The
            // particle velocity is the reverse of the meteor's motion at a fifth of its size, so
            // the envelope streams behind it.
            double ox = (f_19796_.m_188500_() - 0.5) * 8;
            double oy = (f_19796_.m_188500_() - 0.5) * 8;
            double oz = (f_19796_.m_188500_() - 0.5) * 8;
            l.m_6485_(ParticleTypes.f_123744_, true, m_20185_() + ox, cy + oy, m_20189_() + oz,
                    -v.f_82479_ * 0.2, -v.f_82480_ * 0.2, -v.f_82481_ * 0.2);
        }
        // tendrils of the symbiote's own kind
        for (int i = 0; i < 18; i++) {
            // getKind() is read for every particle, so these use the kind's own dust, spread with
            // the same (r - 0.5) scaling over a width of 7.
            l.m_6485_(getKind().dust(4f), true,
                    m_20185_() + (f_19796_.m_188500_() - 0.5) * 7,
                    cy + (f_19796_.m_188500_() - 0.5) * 7,
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 7, 0, 0, 0);
        }
        // hot sparks at the rear
        for (int i = 0; i < 8; i++) {
            l.m_6485_(ParticleTypes.f_123755_, true,
                    m_20185_() + (f_19796_.m_188500_() - 0.5) * 6, cy,
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 6, 0, 0.02, 0);
        }
        // glow orbs + a core that always burns
        for (int i = 0; i < 3; i++) {
            l.m_6485_(ParticleTypes.f_123778_, true,
                    m_20185_() + (f_19796_.m_188500_() - 0.5) * 4,
                    cy + (f_19796_.m_188500_() - 0.5) * 4,
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 4, 0, 0.01, 0);
        }
        // These three sit exactly on the centre point with no spread or velocity.
        for (int i = 0; i < 3; i++) {
            l.m_6485_(ParticleTypes.f_123756_, true, m_20185_(), cy, m_20189_(), 0, 0, 0);
        }
        // random arcs licking off the rock
        if (f_19796_.m_188503_(2) == 0) {
            l.m_6485_(ParticleTypes.f_123810_, true,
                    m_20185_(), cy, m_20189_(),
                    (f_19796_.m_188500_() - 0.5) * 0.6,
                    (f_19796_.m_188500_() - 0.5) * 0.6,
                    (f_19796_.m_188500_() - 0.5) * 0.6);
        }
    }

    // -- impact -----------------------------------------------------------
    private void impact(BlockPos hitPos) {
        // The flag is set before any other work, so even a failure partway through cannot lead to
        // a second run.
        if (impacted) return;
        impacted = true;
        ServerLevel level = (ServerLevel) m_9236_();
        SymbioteType kind = getKind();
        // The crater is centred on the heightmap surface of the hit column, not on the hit block
        // itself. The heightmap value minus one is taken as the ground block, so a meteor that
        // clipped the side of a cliff still cratres the top of that column.
        int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                hitPos.m_123341_(), hitPos.m_123343_()) - 1;
        BlockPos ground = new BlockPos(hitPos.m_123341_(), groundY, hitPos.m_123343_());
        // Adding 0.5 to x and z centres the effects on the block, and adding 1 to y puts them on
        // its top face. For example, ground (10, 63, -4) gives (10.5, 64, -3.5).
        double x = ground.m_123341_() + 0.5;
        double y = ground.m_123342_() + 1;
        double z = ground.m_123343_() + 0.5;

        // shockwave + carve the crater
        level.m_255391_(this, x, y, z, 8.0f, true, Level.ExplosionInteraction.TNT);
        // CraterBuilder runs after the explosion call, so its blocks are placed after the blast's.
        CraterBuilder.build(level, ground, level.f_46441_, kind);

        // ambient soundscape — long, loud, alien
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_,
                SoundSource.WEATHER, 16.0f, 0.4f);
        level.m_6263_(null, x, y, z, SoundEvents.f_12090_,
                SoundSource.WEATHER, 16.0f, 0.6f);
        level.m_6263_(null, x, y, z, SoundEvents.f_215771_,
                SoundSource.WEATHER, 10.0f, 0.5f);

        // strike the surroundings with lightning
        for (int i = 0; i < 5; i++) {
            // The factory call may return null, and then that bolt is skipped. Each bolt is offset
            // by (r - 0.5) * 24 on x and z, so r = 0 gives -12, and it stays at the ground y.
            LightningBolt b = EntityType.f_20465_.m_20615_(level);
            if (b != null) {
                b.m_6027_(x + (f_19796_.m_188500_() - 0.5) * 24, y,
                        z + (f_19796_.m_188500_() - 0.5) * 24);
                b.m_20874_(true); // visual only — no fire / damage cascade
                level.m_7967_(b);
            }
        }

        // ---- particle storm (server-side broadcast so everyone nearby sees it) ----
        // big boom
        level.m_8767_(ParticleTypes.f_123812_, x, y, z, 14, 6, 2.5, 6, 0);
        // smouldering blanket
        level.m_8767_(ParticleTypes.f_123756_, x, y, z, 150, 4, 1.5, 4, 0.6);
        level.m_8767_(ParticleTypes.f_123778_, x, y, z, 50, 5, 1.0, 5, 0.03);
        // kind-tinted vortex column rising from the crater
        level.m_8767_(kind.dust(4f), x, y + 3, z, 400, 7, 6, 7, 0.1);
        // sparks + crackling energy
        level.m_8767_(ParticleTypes.f_123810_, x, y + 1, z, 80, 1, 1, 1, 0.6);
        // shockwave rings — three concentric swirls out from the impact
        for (int ring = 0; ring < 90; ring++) {
            // a steps through 90 evenly spaced angles of 4 degrees each. The cos/sin pair gives
            // each particle in the three rings its own horizontal direction around the circle, and
            // the last argument (2.0, 1.2, 0.9) differs per ring.
            double a = ring * Math.PI * 2 / 90.0;
            level.m_8767_(ParticleTypes.f_123796_, x, y + 0.5, z,
                    0, Math.cos(a), 0.02, Math.sin(a), 2.0);
            level.m_8767_(ParticleTypes.f_123755_, x, y + 1.5, z,
                    0, Math.cos(a), 0.05, Math.sin(a), 1.2);
            level.m_8767_(ParticleTypes.f_123744_, x, y + 0.3, z,
                    0, Math.cos(a), 0.0, Math.sin(a), 0.9);
        }

        // throw a handful of chunks into the air so it feels physical
        throwDebris(level, x, y, z);

        // sync every nearby client and show an action-bar message to anyone close enough
        for (ServerPlayer p : level.m_6907_()) {
            // The squared distance is compared with 260 squared (67,600), which avoids a square
            // root. Players 260 blocks away or farther get neither the packet nor the message.
            if (p.m_20275_(x, y, z) < 260 * 260) {
                // Each packet goes only to this one player, through PacketDistributor.PLAYER.
                ModNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> p),
                        new ImpactPacket(x, y, z));
                p.m_5661_(Component.m_237113_(kind.chat
                        + "☄ The meteor crashed! Something glows inside the crater..."),
                        true);
            }
        }

        // Removal comes last, after every effect above has been issued.
        m_146870_();
    }

    private void throwDebris(ServerLevel level, double x, double y, double z) {
        // Every third attempt (i = 0, 3, 6, ...) uses the magma state and the rest use rock, so at
        // most 15 of the 45 chunks are magma.
        BlockState rock = ModBlocks.ALIEN_ROCK.get().m_49966_();
        BlockState magma = Blocks.f_50450_.m_49966_();
        for (int i = 0; i < 45; i++) {
            BlockPos p = BlockPos.m_274561_(x + (f_19796_.m_188500_() - 0.5) * 10,
                    y + 3 + f_19796_.m_188503_(4),
                    z + (f_19796_.m_188500_() - 0.5) * 10);
            // A position is used only if its current state passes m_60795_. Otherwise that attempt
            // is skipped, so fewer than 45 chunks may be thrown.
            if (level.m_8055_(p).m_60795_()) {
                var s = (i % 3 == 0) ? magma : rock;
                // The block is set at p before m_201971_ is called with that same position and
                // state. The velocity gets a sideways part of (r - 0.5) * 2.4 and an upward part
                // of 0.7 + r * 1.1.
                level.m_7731_(p, s, 2);
                FallingBlockEntity fb = FallingBlockEntity.m_201971_(level, p, s);
                fb.m_20334_((f_19796_.m_188500_() - 0.5) * 2.4,
                        0.7 + f_19796_.m_188500_() * 1.1,
                        (f_19796_.m_188500_() - 0.5) * 2.4);
                fb.f_31943_ = false;
                fb.f_19864_ = true;
            }
        }
    }

    @Override
    public boolean m_6783_(double distance) {
        return true; // huge — render it from across the map
    }

    @Override
    protected void m_8097_() {
        // defaults to RAVAGER until a kind is set
        f_19804_.m_135372_(KIND, SymbioteType.RAVAGER.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The stored ordinal goes straight back into KIND, so the synced kind matches the saved
        // one after loading.
        f_19804_.m_135381_(KIND, tag.m_128451_("kind"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("kind", f_19804_.m_135370_(KIND));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
