// Stand-in of Minecraft's net.minecraft.world.InteractionHand (which hand acts).
package net.minecraft.world;

public enum InteractionHand {
    /**
     * Only MAIN_HAND here; Minecraft also has OFF_HAND.
     */
    MAIN_HAND
}
