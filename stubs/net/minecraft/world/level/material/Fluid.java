// Stand-in of Minecraft's net.minecraft.world.level.material.Fluid (a fluid kind: none, water, lava).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.StateDefinition;

public class Fluid {
    /** Host constants (vanilla keeps these in Fluids). */
    public static final Fluid EMPTY = new Fluid("minecraft:empty", null);
    public static final Fluid WATER = new Fluid("minecraft:water", FluidTags.f_13131_);
    public static final Fluid LAVA = new Fluid("minecraft:lava", FluidTags.f_13132_);

    private final String name;
    private final TagKey<Fluid> tag;
    private final FluidState defaultState;

    private Fluid(String name, TagKey<Fluid> tag) {
        this.name = name;
        this.tag = tag;
        this.defaultState = new StateDefinition.Builder<Fluid, FluidState>(this).create(FluidState::new).m_61090_();
    }

    /** Host: the (source) state of this fluid. */
    public FluidState defaultFluidState() { return defaultState; }

    /** Host: whether this fluid is in the tag. */
    public boolean is(TagKey<Fluid> t) { return tag != null && tag.equals(t); }

    @Override
    public String toString() { return name; }
}
