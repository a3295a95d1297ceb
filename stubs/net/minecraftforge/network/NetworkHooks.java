// Stand-in of Forge's net.minecraftforge.network.NetworkHooks (Forge's entity spawn packet).
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** Host-readable: the spawn packet of one entity (client and server share the entity in this process). */
    public record SpawnEntityPacket(Entity entity) implements Packet<ClientGamePacketListener> {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Forge's packet encodes the entity's spawn data instead of holding the entity.
        return new SpawnEntityPacket(entity);
    }
}
