// Stand-in of Minecraft's net.minecraft.nbt.DoubleTag (a double tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double value;

    /** Host constructor (the real class uses a factory; values are immutable). */
    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    public long getAsLong() { return (long) Math.floor(value); }

    @Override
    public double getAsDouble() { return value; }

    @Override
    public DoubleTag m_6426_() { return this; }

    @Override
    public byte getId() { return 6; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeDouble(value); }

    @Override
    public String toString() { return value + "d"; }
}
