// Stand-in of Minecraft's net.minecraft.nbt.IntTag (a int tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    /** Host constructor (the real class uses a factory; values are immutable). */
    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public long getAsLong() { return value; }

    @Override
    public double getAsDouble() { return value; }

    @Override
    public IntTag m_6426_() { return this; }

    @Override
    public byte getId() { return 3; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeInt(value); }

    @Override
    public String toString() { return value + ""; }
}
