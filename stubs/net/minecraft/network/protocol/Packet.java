// Stand-in of Minecraft's net.minecraft.network.protocol.Packet (a network packet for a listener type).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Declares no write or handle methods, unlike the real interface.
 */
public interface Packet<T extends PacketListener> {
}
