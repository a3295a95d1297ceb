// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataSerializer (how one kind of synced entity value is sent).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
