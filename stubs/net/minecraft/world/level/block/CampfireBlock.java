// Stand-in of Minecraft's net.minecraft.world.level.block.CampfireBlock (a campfire, lit or not).
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {
    /** Host: the lit property. */
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

    /** Host constructor: lit by default. */
    public CampfireBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_().m_61124_(LIT, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only LIT is registered in this stub, unlike Minecraft's campfire, which also has facing,
        // signal-fire and waterlogged properties.
        builder.m_61104_(LIT);
    }

    public static boolean m_51319_(BlockState state) {
        return state.m_204336_(BlockTags.f_13087_) && state.m_61138_(LIT) && state.m_61143_(LIT);
    }
}
