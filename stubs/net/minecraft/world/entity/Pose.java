// Stand-in of Minecraft's net.minecraft.world.entity.Pose (the body pose of an entity).
package net.minecraft.world.entity;

/**
 * Minecraft has further poses.
 */
public enum Pose {
    STANDING,
    FALL_FLYING,
    SLEEPING,
    SWIMMING,
    SPIN_ATTACK,
    CROUCHING,
    DYING
}
