// Stand-in of Blaze3D's com.mojang.blaze3d.platform.InputConstants (keyboard/mouse input constants).
package com.mojang.blaze3d.platform;

public final class InputConstants {

    private InputConstants() {
    }

    public enum Type {
        /**
         * Only KEYSYM here; Blaze3D also has SCANCODE and MOUSE.
         */
        KEYSYM
    }
}
