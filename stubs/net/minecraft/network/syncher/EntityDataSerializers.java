// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataSerializers (the serializers of synced entity values).
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
