// Stand-in of Minecraft's net.minecraft.nbt.Tag (a named-binary-tag value).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    // Host: the type ids (TAG_COMPOUND is read by the mod).
    int TAG_END = 0;
    /**
     * Unlike Minecraft, there is no TAG_SHORT, TAG_LIST or TAG_LONG_ARRAY.
     */
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
    /** Host: matches every numeric type in contains(key, type). */
    int TAG_ANY_NUMERIC = 99;

    /** A deep copy. */
    Tag m_6426_();

    /** Host: this tag's type id. */
    byte getId();

    /** Host: writes the payload (without id or name) in the binary NBT layout. */
    void write(DataOutput out) throws IOException;
}
