// Stand-in of Minecraft's net.minecraft.world.BossEvent (a boss bar: name, colour, style, progress).
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected BossBarColor color;
    protected float progress = 1.0f;

    /**
     * The id and overlay are dropped here, while Minecraft's BossEvent keeps both.
     */
    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public void m_142711_(float progress) { this.progress = progress; }

    public void m_6451_(BossBarColor color) { this.color = color; }

    public void m_6456_(Component name) { this.name = name; }

    public static enum BossBarColor {
        BLUE, RED, YELLOW, PURPLE
    }

    public static enum BossBarOverlay {
        NOTCHED_10
    }
}
