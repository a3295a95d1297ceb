// Stand-in of Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (a block's behaviour and properties).
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final boolean canOcclude;
    protected final boolean isAir;
    protected final boolean replaceable;
    protected final Fluid fluid;
    protected final float destroyTime;
    protected final float explosionResistance;
    protected final ToIntFunction<BlockState> lightEmission;
    private final Set<TagKey<Block>> tags;

    public BlockBehaviour(BlockBehaviour.Properties p) {
        this.hasCollision = p.hasCollision;
        this.canOcclude = p.canOcclude;
        this.isAir = p.isAir;
        this.replaceable = p.replaceable;
        this.fluid = p.fluid;
        this.destroyTime = p.destroyTime;
        this.explosionResistance = p.explosionResistance;
        this.lightEmission = p.lightEmission;
        this.tags = Set.copyOf(p.tags);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Host: how much the block withstands explosions. */
    public float getExplosionResistance() { return explosionResistance; }

    public static class Properties {
        private boolean hasCollision = true;
        private boolean canOcclude = true;
        private boolean isAir;
        private boolean replaceable;
        private Fluid fluid = Fluid.EMPTY;
        private float destroyTime;
        private float explosionResistance;
        private ToIntFunction<BlockState> lightEmission = s -> 0;
        private final Set<TagKey<Block>> tags = new HashSet<>();

        private Properties() {
        }

        public static BlockBehaviour.Properties m_284310_() { return new Properties(); }

        /**
         * This stub ignores the map colour, unlike Minecraft's properties, which store it for the
         * block.
         */
        public BlockBehaviour.Properties m_284180_(MapColor color) {
            return this;
        }

        public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0f, explosionResistance);
            return this;
        }

        /**
         * This stub ignores the sound type, unlike Minecraft's properties, which store it for the
         * block's sounds.
         */
        public BlockBehaviour.Properties m_60918_(SoundType sound) {
            return this;
        }

        public BlockBehaviour.Properties m_60953_(ToIntFunction<BlockState> light) {
            this.lightEmission = light;
            return this;
        }

        public BlockBehaviour.Properties m_60999_() {
            return this;
        }

        /** Host: entities pass through it (also lets light through). */
        public BlockBehaviour.Properties noCollision() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        /** Host: not a full light-blocking cube (glass-like, thin or small shapes). */
        public BlockBehaviour.Properties noOcclusion() {
            this.canOcclude = false;
            return this;
        }

        /** Host: the block is air (empty, replaceable). */
        public BlockBehaviour.Properties air() {
            this.isAir = true;
            this.replaceable = true;
            return noCollision();
        }

        /** Host: a placed block may take this one's place (fire, fluids). */
        public BlockBehaviour.Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        /** Host: the block is a fluid source of this fluid. */
        public BlockBehaviour.Properties liquid(Fluid fluid) {
            this.fluid = fluid;
            this.replaceable = true;
            return noCollision();
        }

        /** Host: the block is in this tag. */
        public BlockBehaviour.Properties tag(TagKey<Block> tag) {
            this.tags.add(tag);
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        /** Host: the block of this state. */
        public Block getBlock() { return owner; }

        private BlockBehaviour behaviour() { return owner; }

        public boolean m_155947_() { return owner instanceof EntityBlock; }

        /**
         * In this stub, membership comes only from tags added on the properties, unlike Minecraft,
         * where block tags come from loaded tag data.
         */
        public boolean m_204336_(TagKey<Block> tag) { return behaviour().tags.contains(tag); }

        public boolean m_60713_(Block block) { return owner == block; }

        /**
         * In this stub, a face is sturdy exactly when the whole block is solid, unlike Minecraft,
         * which tests that face of the block's own shape.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return isSolid(); }

        public boolean m_60795_() { return behaviour().isAir; }

        public float m_60800_(BlockGetter level, BlockPos pos) { return behaviour().destroyTime; }

        /**
         * This stub gives only a full cube or an empty shape, unlike Minecraft, where each block
         * can give its own collision shape.
         */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return behaviour().hasCollision ? Shapes.block() : Shapes.empty();
        }

        public FluidState m_60819_() { return behaviour().fluid.defaultFluidState(); }

        /** Host: the light level (0-15) this state gives off. */
        public int getLightEmission() { return behaviour().lightEmission.applyAsInt((BlockState) this); }

        /** Host: entities collide with it (a full cube). */
        public boolean blocksMotion() { return behaviour().hasCollision; }

        /** Host: a full opaque cube: blocks light and sky, sturdy faces. */
        public boolean isSolid() { return behaviour().hasCollision && behaviour().canOcclude; }

        /** Host: a placed block may replace it (air, fluids, fire). */
        public boolean canBeReplaced() { return behaviour().replaceable; }
    }
}
