// Stand-in of Minecraft's net.minecraft.client.Options (client settings and the movement keys).
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public boolean f_92062_;
    /** Host: field of view in degrees. */
    public int fov = 70;
    /** Host: the movement keys read by KeyboardInput. */
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** Host: default options. */
    public Options() {
    }

    /**
     * Always first person here, as this stub has no setter, while Minecraft's Options lets the
     * camera type change.
     */
    public CameraType m_92176_() {
        return cameraType;
    }
}
