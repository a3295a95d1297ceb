// Stand-in of Minecraft's net.minecraft.world.entity.AgeableMob (a mob with a baby and adult age).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
