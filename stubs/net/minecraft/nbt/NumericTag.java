// Stand-in of Minecraft's net.minecraft.nbt.NumericTag (base of the number tags).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** Host: the value as a long. */
    public abstract long getAsLong();

    /** Host: the value as a double. */
    public abstract double getAsDouble();

    /** Host: the value as an int. */
    public int getAsInt() { return (int) getAsLong(); }

    /** Host: the value as a float. */
    public float getAsFloat() { return (float) getAsDouble(); }

    /** Host: the value as a byte. */
    public byte getAsByte() { return (byte) getAsLong(); }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsDouble() == getAsDouble()
                && ((NumericTag) o).getAsLong() == getAsLong();
    }

    @Override
    public int hashCode() {
        return Double.hashCode(getAsDouble());
    }
}
