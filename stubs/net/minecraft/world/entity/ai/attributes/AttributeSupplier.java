// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (the default attribute set of an entity type).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> defaults;

    private AttributeSupplier(Map<Attribute, Double> defaults) {
        this.defaults = Collections.unmodifiableMap(new LinkedHashMap<>(defaults));
    }

    /** Host: every attribute with its base value. */
    public Map<Attribute, Double> getDefaults() {
        return defaults;
    }

    /** Host: a builder. */
    public static AttributeSupplier.Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** Host: adds an attribute at its default value. */
        public AttributeSupplier.Builder add(Attribute attribute) {
            values.put(attribute, attribute.getDefaultValue());
            return this;
        }

        public AttributeSupplier.Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(values);
        }
    }
}
