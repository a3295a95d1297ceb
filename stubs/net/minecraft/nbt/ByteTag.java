// Stand-in of Minecraft's net.minecraft.nbt.ByteTag (a byte tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    /** Host constructor (the real class uses a factory; values are immutable). */
    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public long getAsLong() { return value; }

    @Override
    public double getAsDouble() { return value; }

    @Override
    public ByteTag m_6426_() { return this; }

    @Override
    public byte getId() { return 1; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeByte(value); }

    @Override
    public String toString() { return value + "b"; }
}
