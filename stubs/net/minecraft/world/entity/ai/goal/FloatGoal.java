// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal (swim up in water).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {

    /**
     * Empty body: unlike Minecraft's, the mob is not kept.
     */
    public FloatGoal(Mob mob) {
    }
}
