// Stand-in of Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (the client's in-game packet handler).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Declares no handlers, unlike the real listener.
 */
public interface ClientGamePacketListener extends PacketListener {
}
