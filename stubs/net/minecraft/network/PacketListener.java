// Stand-in of Minecraft's net.minecraft.network.PacketListener (a handler of one protocol's packets).
package net.minecraft.network;

/**
 * Empty; Minecraft's declares onDisconnect.
 */
public interface PacketListener {
}
