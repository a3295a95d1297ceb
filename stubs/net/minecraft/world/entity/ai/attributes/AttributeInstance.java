// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (one attribute of one entity: base + modifiers).
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<UUID, Boolean> permanent = new LinkedHashMap<>();

    /** Host constructor. */
    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /**
     * Nothing is told of the change here. In Minecraft the instance marks itself dirty and calls
     * its owner back so the value can be synced.
     */
    public void m_22100_(double value) {
        this.baseValue = value;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
        permanent.remove(id);
    }

    public void m_22125_(AttributeModifier modifier) {
        add(modifier, true);
    }

    /** Host: adds a modifier that is not saved (effects use these). */
    public void addTransientModifier(AttributeModifier modifier) {
        add(modifier, false);
    }

    private void add(AttributeModifier modifier, boolean keep) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
        permanent.put(modifier.getId(), keep);
    }

    /** Host: every modifier, in the order added. */
    public Collection<AttributeModifier> getModifiers() {
        return new ArrayList<>(modifiers.values());
    }

    /** Host: the value: base, plus ADDITION amounts, plus MULTIPLY_BASE shares, times MULTIPLY_TOTAL factors, clamped. */
    public double getValue() {
        // This value is recomputed on every call. Minecraft caches it until the base value or a
        // modifier changes.
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        }
        return attribute.sanitizeValue(value);
    }

    @Override
    public String toString() {
        return attribute + "=" + getValue() + " (base " + baseValue + ", " + modifiers.size() + " modifiers)";
    }
}
