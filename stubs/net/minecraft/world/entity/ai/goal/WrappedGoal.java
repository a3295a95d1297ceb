// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.WrappedGoal (a goal with its priority).
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;

    /** Host constructor. */
    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    @Override
    public String toString() {
        return priority + ":" + goal;
    }
}
