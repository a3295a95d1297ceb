// Stand-in of Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector (a mob's prioritised goals; the stand-in keeps them, does not run them).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    /** Host constructor. */
    public GoalSelector() {
    }

    public void m_25352_(int priority, Goal goal) {
        // Goals are only listed here, never ticked as in Minecraft.
        goals.add(new WrappedGoal(priority, goal));
    }
}
