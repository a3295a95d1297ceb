// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataSerializer (how one kind of synced entity value is sent).
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    /** Host: writes a value. */
    void write(FriendlyByteBuf buf, T value);

    /** Host: reads a value. */
    T read(FriendlyByteBuf buf);
}
