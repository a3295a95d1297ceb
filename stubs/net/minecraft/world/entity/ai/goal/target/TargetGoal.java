// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal (a goal that picks the mob's target).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {

    /** Host constructor. */
    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
    }
}
