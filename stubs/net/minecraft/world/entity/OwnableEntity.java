// Stand-in of Minecraft's net.minecraft.world.entity.OwnableEntity (an entity that may have an owner).
package net.minecraft.world.entity;

import java.util.UUID;

/**
 * Empty here, while Minecraft's declares the owner UUID and owner getters.
 */
public interface OwnableEntity {
}
