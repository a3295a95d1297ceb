// Stand-in of Minecraft's net.minecraft.commands.CommandSource (something commands can run as and report to: the server, an entity).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** Shows a message to this source; the default drops it. */
    default void m_213846_(Component message) {
    }
}
