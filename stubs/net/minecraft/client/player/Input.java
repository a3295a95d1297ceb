// Stand-in of Minecraft's net.minecraft.client.player.Input (the local player's movement input of one tick).
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean f_108568_;
    public boolean f_108569_;
    public boolean f_108570_;
    public boolean f_108571_;
    public boolean f_108572_;
    public boolean f_108573_;

    /** Host: an empty input. */
    public Input() {
    }

    /** Host: recomputes the input for a tick; slowed (sneaking) impulses are scaled by slowFactor. */
    public void tick(boolean slow, float slowFactor) {
    }
}
