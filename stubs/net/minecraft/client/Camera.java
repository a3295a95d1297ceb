// Stand-in of Minecraft's net.minecraft.client.Camera (the viewpoint of a frame).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private float xRot, yRot;

    /** Host: a camera at the origin. */
    public Camera() {
    }

    /**
     * Host: places the camera at the entity's eyes (interpolated by partialTick); detached, 4 blocks
     * behind them, or in front looking back when mirrored.
     */
    public void setup(Entity entity, boolean detached, boolean mirror, float partialTick) {
        Vec3 feet = entity.m_20318_(partialTick);
        Vec3 eye = feet.m_82520_(0.0, entity.m_146892_().f_82480_ - entity.m_20186_(), 0.0);
        xRot = entity.m_146909_();
        yRot = entity.m_146908_();
        if (!detached) {
            position = eye;
            return;
        }
        // Always 4 here; the game moves the camera nearer if blocks are between.
        Vec3 look = entity.m_20252_(partialTick);
        if (mirror) {
            position = eye.m_82549_(look.m_82490_(4.0));
            yRot += 180.0F;
            xRot = -xRot;
        } else {
            position = eye.m_82546_(look.m_82490_(4.0));
        }
    }

    public Vec3 m_90583_() {
        return position;
    }

    /** Host: pitch in degrees. */
    public float getXRot() {
        return xRot;
    }

    /** Host: yaw in degrees. */
    public float getYRot() {
        return yRot;
    }
}
