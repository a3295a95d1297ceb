// Stand-in of Minecraft's net.minecraft.nbt.LongTag (a long tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long value;

    /** Host constructor (the real class uses a factory; values are immutable). */
    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public long getAsLong() { return value; }

    @Override
    public double getAsDouble() { return value; }

    @Override
    public LongTag m_6426_() { return this; }

    @Override
    public byte getId() { return 4; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeLong(value); }

    @Override
    public String toString() { return value + "L"; }
}
