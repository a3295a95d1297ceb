// Stand-in of Minecraft's net.minecraft.nbt.FloatTag (a float tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float value;

    /** Host constructor (the real class uses a factory; values are immutable). */
    public FloatTag(float value) {
        this.value = value;
    }

    @Override
    public long getAsLong() { return (long) Math.floor(value); }

    @Override
    public double getAsDouble() { return value; }

    @Override
    public FloatTag m_6426_() { return this; }

    @Override
    public byte getId() { return 5; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeFloat(value); }

    @Override
    public String toString() { return value + "f"; }
}
