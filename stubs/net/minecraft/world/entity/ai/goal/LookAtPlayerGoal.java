// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (look at nearby entities of a class).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {

    /**
     * Empty body: all arguments are ignored, unlike Minecraft's.
     */
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
    }
}
