// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (a named numeric trait with a default and a range).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    /** Host constructor: a ranged attribute; computed values are clamped to [min, max]. */
    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** Host. */
    public double getDefaultValue() {
        return defaultValue;
    }

    /** Host. */
    public String getDescriptionId() {
        return descriptionId;
    }

    /** Host: the value kept within the attribute's range. */
    public double sanitizeValue(double value) {
        // In Minecraft only RangedAttribute clamps, and plain Attribute returns values unchanged.
        if (Double.isNaN(value)) return minValue;
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
