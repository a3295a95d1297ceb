// Stand-in of Minecraft's net.minecraft.world.entity.ai.navigation.GroundPathNavigation (navigation of walking mobs).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    /** Host constructor. */
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
