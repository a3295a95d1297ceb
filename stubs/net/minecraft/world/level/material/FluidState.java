// Stand-in of Minecraft's net.minecraft.world.level.material.FluidState (the fluid in a block position).
package net.minecraft.world.level.material;

import java.util.Map;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    /** Host constructor (used by StateDefinition.Builder.create). */
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public boolean m_205070_(TagKey<Fluid> tag) { return owner.is(tag); }

    public boolean m_76178_() { return owner == Fluid.EMPTY; }
}
