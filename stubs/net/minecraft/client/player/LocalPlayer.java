// Stand-in of Minecraft's net.minecraft.client.player.LocalPlayer (the player this client controls; it moves itself from its input).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Each tick (m_8119_), aiStep reads the input from the held movement keys (Options), posts
 * MovementInputUpdateEvent so listeners may change it, then moves the player by it.
 */
public class LocalPlayer extends AbstractClientPlayer {
    /** Host: the movement input of the current tick. */
    public Input input;

    /** Host: the client's player, reading its input from the client's options. */
    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.input = new KeyboardInput(minecraft.f_91066_);
    }

    @Override
    public void aiStep() {
        // Fixed 0.3 here; Minecraft raises this factor with Swift Sneak.
        input.tick(m_20089_() == Pose.CROUCHING, 0.3F);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        setShiftKeyDown(input.f_108573_);
        super.aiStep();
    }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        xxa = input.f_108566_;
        f_20902_ = input.f_108567_;
        jumping = input.f_108572_;
    }
}
