// Stand-in of Minecraft's net.minecraft.client.gui.GuiGraphics (HUD drawing; here it records the texts and counts the fills).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** Host: every text drawn, as shown (formatting codes removed), in drawing order. */
    public final List<String> texts = new ArrayList<>();
    /** Host: number of filled rectangles drawn. */
    public int fills;
    private final PoseStack pose = new PoseStack();

    /** Host: a fresh drawing context for one frame of the HUD. */
    public GuiGraphics() {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * The rectangle and colour are ignored and only the count changes, while Minecraft fills the
     * rectangle.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        fills++;
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        texts.add(Font.strip(s));
        return x + font.width(s) + (shadow ? 1 : 0);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.width(text) / 2, y, color, true);
    }
}
