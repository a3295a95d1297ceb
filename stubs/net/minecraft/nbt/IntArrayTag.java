// Stand-in of Minecraft's net.minecraft.nbt.IntArrayTag (an int array tag; UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    /** Host constructor (keeps a copy). */
    public IntArrayTag(int[] data) {
        // Copied here; vanilla keeps and returns the caller's own array.
        this.data = data.clone();
    }

    /** Host: a copy of the ints. */
    public int[] getAsIntArray() { return data.clone(); }

    @Override
    public IntArrayTag m_6426_() { return new IntArrayTag(data); }

    @Override
    public byte getId() { return TAG_INT_ARRAY; }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]);
        return b.append(']').toString();
    }
}
