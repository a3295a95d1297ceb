// Stand-in of Minecraft's net.minecraft.world.InteractionResult (outcome of a use/interaction).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    /**
     * Minecraft also has CONSUME_PARTIAL and FAIL.
     */
    PASS;
}
