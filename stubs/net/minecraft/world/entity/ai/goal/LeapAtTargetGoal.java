// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.LeapAtTargetGoal (leap at the target).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {

    /**
     * Empty body: both arguments are ignored, unlike Minecraft's.
     */
    public LeapAtTargetGoal(Mob mob, float yd) {
    }
}
