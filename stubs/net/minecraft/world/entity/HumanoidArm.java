// Stand-in of Minecraft's net.minecraft.world.entity.HumanoidArm (left or right arm).
package net.minecraft.world.entity;

public enum HumanoidArm {
    /**
     * Only RIGHT here; Minecraft also has LEFT.
     */
    RIGHT;
}
