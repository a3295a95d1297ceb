// Stand-in of Minecraft's net.minecraft.client.gui.Font (measures text: 6 px per glyph, 7 when bold; formatting codes take no room).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {

    /** Host: the client's font. */
    public Font() {
    }

    /** Host: width in pixels of text that may hold section-sign formatting codes. */
    public int width(String text) {
        int w = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') {
                    bold = true;
                } else if (code == 'r' || Character.digit(code, 16) >= 0) {
                    bold = false;
                }
                continue;
            }
            // Every glyph is 6 px wide here, or 7 when bold, while Minecraft's Font takes each
            // glyph's own width.
            w += bold ? 7 : 6;
        }
        return w;
    }

    /** Host: width in pixels of a component's text. */
    public int width(Component text) {
        return width(text.getString());
    }

    /** Host: the text as shown, with formatting codes removed. */
    public static String strip(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
