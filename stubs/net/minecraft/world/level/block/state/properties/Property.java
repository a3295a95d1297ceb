// Stand-in of Minecraft's net.minecraft.world.level.block.state.properties.Property (a named block-state property).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/**
 * Compared by identity here; vanilla compares name and value type.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    private final List<T> values;

    protected Property(String name, Class<T> clazz, List<T> values) {
        this.name = name;
        this.clazz = clazz;
        this.values = List.copyOf(values);
    }

    /** Host: the property name. */
    public String getName() { return name; }

    /** Host: the value type. */
    public Class<T> getValueClass() { return clazz; }

    /** Host: every allowed value, the first being the default of a fresh state definition. */
    public Collection<T> getPossibleValues() { return values; }

    /** Host: a value as written in a state string ("true", "ravager"). */
    public abstract String getName(T value);

    @Override
    public String toString() { return name; }
}
