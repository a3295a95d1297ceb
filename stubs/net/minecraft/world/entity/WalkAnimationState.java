// Stand-in of Minecraft's net.minecraft.world.entity.WalkAnimationState (limb swing position and speed).
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** Host: eases the speed toward targetSpeed by factor and advances the position by it (once a tick). */
    public void update(float targetSpeed, float factor) {
        speedOld = speed;
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }

    /** Host: the speed between the last two ticks. */
    public float speed(float partialTick) {
        return speedOld + (speed - speedOld) * partialTick;
    }

    public float m_267590_(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }
}
