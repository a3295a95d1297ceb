// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal (chase and hit the target).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {

    /**
     * Empty body: all arguments are ignored, unlike Minecraft's.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
    }
}
