// Stand-in of Minecraft's net.minecraft.world.entity.HumanoidArm (left or right arm).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT;

    /** Host: the other arm. */
    public HumanoidArm getOpposite() {
        return this == LEFT ? RIGHT : LEFT;
    }
}
