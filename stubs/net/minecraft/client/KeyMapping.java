// Stand-in of Minecraft's net.minecraft.client.KeyMapping (a named key binding with a held state and a queue of clicks).
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class KeyMapping implements Comparable<KeyMapping> {
    /** Host: every key mapping made, by name. */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final IKeyConflictContext conflictContext;
    private final InputConstants.Type type;
    private final int key;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.conflictContext = conflictContext;
        this.type = type;
        this.key = keyCode;
        this.category = category;
        ALL.put(name, this);
    }

    /** Host: a key bound in game to a keyboard key. */
    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public Component m_90863_() {
        return Component.m_237113_(keyName(key));
    }

    /** Host: whether the key is held. */
    public boolean isDown() {
        return down;
    }

    /** Host: holds or releases the key; going down queues one click. */
    public void setDown(boolean down) {
        // Queuing a click here differs from the game, whose setDown only sets the held state.
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }

    /** Host: one press and release of the key. */
    public void click() {
        setDown(true);
        setDown(false);
    }

    /** Host: clicks every mapping bound to the key code; returns how many there were. */
    public static int clickKey(int keyCode) {
        int n = 0;
        for (KeyMapping k : ALL.values()) {
            if (k.key == keyCode) {
                k.click();
                n++;
            }
        }
        return n;
    }

    private static String keyName(int key) {
        if (key >= GLFW.GLFW_KEY_A && key <= GLFW.GLFW_KEY_Z || key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9) {
            return String.valueOf((char) key);
        }
        return switch (key) {
            case GLFW.GLFW_KEY_SPACE -> "Space";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "Right Shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "Left Control";
            case GLFW.GLFW_KEY_TAB -> "Tab";
            case GLFW.GLFW_KEY_ENTER -> "Enter";
            default -> "Key " + key;
        };
    }

    @Override
    public int compareTo(KeyMapping other) {
        // Raw string order here; the game sorts names by their translated text.
        int c = category.compareTo(other.category);
        return c != 0 ? c : name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return name + "=" + keyName(key) + " (" + type + ", " + conflictContext + ")";
    }
}
