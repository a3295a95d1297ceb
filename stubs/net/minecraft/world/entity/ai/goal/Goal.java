// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.Goal (an AI behaviour; registered, not run, in the stand-in).
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft's Goal, there is no abstract canUse or run hooks.
 */
public abstract class Goal {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
