// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataSerializers (the serializers of synced entity values).
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
        @Override
        public void write(FriendlyByteBuf buf, Integer value) { buf.m_130130_(value); }

        @Override
        public Integer read(FriendlyByteBuf buf) { return buf.m_130242_(); }
    };

    /** Host serializers (for the host's own synced values). */
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {
        @Override
        public void write(FriendlyByteBuf buf, Byte value) { buf.writeByte(value); }

        @Override
        public Byte read(FriendlyByteBuf buf) { return buf.readByte(); }
    };
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {
        @Override
        public void write(FriendlyByteBuf buf, Float value) { buf.writeFloat(value); }

        @Override
        public Float read(FriendlyByteBuf buf) { return buf.readFloat(); }
    };
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {
        @Override
        public void write(FriendlyByteBuf buf, Boolean value) { buf.writeBoolean(value); }

        @Override
        public Boolean read(FriendlyByteBuf buf) { return buf.readBoolean(); }
    };

    private EntityDataSerializers() {
    }
}
