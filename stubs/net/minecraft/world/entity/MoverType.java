// Stand-in of Minecraft's net.minecraft.world.entity.MoverType (what caused an entity's move).
package net.minecraft.world.entity;

/**
 * Minecraft also has piston and shulker movers.
 */
public enum MoverType {
    SELF,
    PLAYER
}
