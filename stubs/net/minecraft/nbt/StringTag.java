// Stand-in of Minecraft's net.minecraft.nbt.StringTag (a string tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String value;

    /** Host constructor. */
    public StringTag(String value) {
        this.value = java.util.Objects.requireNonNull(value);
    }

    /** Host: the string. */
    public String getAsString() { return value; }

    @Override
    public StringTag m_6426_() { return this; }

    @Override
    public byte getId() { return TAG_STRING; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode(); }

    /**
     * Always wraps the text in double quotes; vanilla uses single quotes when the first quote
     * character inside the text is a double quote.
     */
    @Override
    public String toString() { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
