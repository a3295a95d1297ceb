/*
 * Declares three key mappings for the mod, bound by default to X, R and V and grouped under one
 * shared category key; each uses the IN_GAME conflict context, so Forge checks clashes only
 * against other bindings active during gameplay.
 */
package net.mitavo.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public class Keybinds {

    public static final KeyMapping ABILITY = new KeyMapping("key.mitavo.ability",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, "key.categories.mitavo");

    public static final KeyMapping FOURTH = new KeyMapping("key.mitavo.fourth",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.mitavo");

    public static final KeyMapping ULTIMATE = new KeyMapping("key.mitavo.ultimate",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.mitavo");
}
