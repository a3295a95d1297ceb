/*
 * Defines the meteorite core block, whose state carries a SymbioteType in KIND and a boolean GRAVE
 * and which creates a CoreBlockEntity. Placement picks a random KIND, and the particles it emits
 * are coloured by that KIND. Using the block hands the player, position, state and KIND to
 * BondingManager.start, unless the player is already bonded or already bonding.
 */
package net.mitavo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.mitavo.symbiote.BondingManager;
import net.mitavo.symbiote.SymbioteData;
import net.mitavo.symbiote.SymbioteType;

public class MeteoriteCoreBlock extends Block implements EntityBlock {
    public static final EnumProperty<SymbioteType> KIND = EnumProperty.m_61587_("kind", SymbioteType.class);
    public static final BooleanProperty GRAVE = BooleanProperty.m_61465_("grave");

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CoreBlockEntity(pos, state);
    }

    public MeteoriteCoreBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state is KIND RAVAGER and GRAVE false; m_5573_ replaces KIND whenever the
        // block is placed through a placement context.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(KIND, SymbioteType.RAVAGER)
                .m_61124_(GRAVE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        // Both properties must be added here, or the m_61124_ calls in the constructor and in
        // m_5573_ would name properties the state does not have.
        b.m_61104_(KIND, GRAVE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_().m_61124_(KIND, SymbioteType.random(ctx.m_43725_().f_46441_));
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        SymbioteType type = state.m_61143_(KIND);
        // Three dust particles per call in the KIND's colour, each at a random x and z across the
        // block and a height between 1.0 and 1.5 above its base, all moving up at 0.05.
        for (int i = 0; i < 3; i++) {
            level.m_7106_(type.dust(1.2f),
                    pos.m_123341_() + random.m_188500_(),
                    pos.m_123342_() + 1.0 + random.m_188500_() * 0.5,
                    pos.m_123343_() + random.m_188500_(),
                    0, 0.05, 0);
        }
        // When random.m_188503_(4) returns 0, one more particle rises from the top centre, 1.1
        // above the base, with sideways speed within ±0.025 and upward speed 0.08.
        if (random.m_188503_(4) == 0) {
            level.m_7106_(ParticleTypes.f_123810_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5,
                    (random.m_188500_() - 0.5) * 0.05, 0.08, (random.m_188500_() - 0.5) * 0.05);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // When level.f_46443_ is true this returns SUCCESS at once, so the bonding checks below
        // run only when it is false.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer sp) {
            SymbioteData data = SymbioteData.get(sp);
            if (data.isBonded()) {
                sp.m_5661_(Component.m_237113_(
                        "§5Your symbiote is already with you. The core is silent..."), true);
                return InteractionResult.CONSUME;
            }
            // Repeated use during a bonding returns CONSUME, so BondingManager.start is not called
            // a second time for the same player.
            if (BondingManager.isBonding(sp)) return InteractionResult.CONSUME;
            BondingManager.start(sp, pos, state, state.m_61143_(MeteoriteCoreBlock.KIND));
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
