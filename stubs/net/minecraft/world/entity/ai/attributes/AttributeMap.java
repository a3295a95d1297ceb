// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (the attribute instances of one entity).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /** Host constructor: one instance per attribute of the supplier, at its base value. */
    public AttributeMap(AttributeSupplier supplier) {
        for (Map.Entry<Attribute, Double> e : supplier.getDefaults().entrySet()) {
            instances.put(e.getKey(), new AttributeInstance(e.getKey(), e.getValue()));
        }
    }

    /** Host: the instance, or null when the entity does not have the attribute. */
    public AttributeInstance getInstance(Attribute attribute) {
        return instances.get(attribute);
    }

    /** Host. */
    public boolean hasAttribute(Attribute attribute) {
        return instances.containsKey(attribute);
    }

    /** Host: the computed value; throws when the entity does not have the attribute. */
    public double getValue(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getValue();
    }
}
