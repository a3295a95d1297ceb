// Stand-in of Minecraft's net.minecraft.client.player.KeyboardInput (movement input read from the held movement keys).
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;

    /** Host: input read from these options' keys. */
    public KeyboardInput(Options options) {
        this.options = options;
    }

    @Override
    public void tick(boolean slow, float slowFactor) {
        f_108568_ = options.keyUp.isDown();
        f_108569_ = options.keyDown.isDown();
        f_108570_ = options.keyLeft.isDown();
        f_108571_ = options.keyRight.isDown();
        f_108567_ = f_108568_ == f_108569_ ? 0.0F : (f_108568_ ? 1.0F : -1.0F);
        f_108566_ = f_108570_ == f_108571_ ? 0.0F : (f_108570_ ? 1.0F : -1.0F);
        f_108572_ = options.keyJump.isDown();
        f_108573_ = options.keyShift.isDown();
        if (slow) {
            f_108566_ *= slowFactor;
            f_108567_ *= slowFactor;
        }
    }
}
