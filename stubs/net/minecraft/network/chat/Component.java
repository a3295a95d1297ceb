// Stand-in of Minecraft's net.minecraft.network.chat.Component (a chat text).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    /** The plain text (formatting codes inside literal text are kept as written). */
    @Override
    String getString();

    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key);
    }
}
