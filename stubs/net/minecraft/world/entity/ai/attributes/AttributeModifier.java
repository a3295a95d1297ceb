// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier (an identified change to an attribute).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * Minecraft compares modifiers by id, but this stub keeps identity equality.
 */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final AttributeModifier.Operation operation;

    public AttributeModifier(UUID id, String name, double amount, AttributeModifier.Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public double m_22218_() {
        return amount;
    }

    /** Host. */
    public UUID getId() {
        return id;
    }

    /** Host. */
    public AttributeModifier.Operation getOperation() {
        return operation;
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + name + ", " + operation + " " + amount + ", " + id + "}";
    }

    /**
     * ADDITION adds to the base; MULTIPLY_BASE adds base-sum x amount; MULTIPLY_TOTAL multiplies the result by
     * (1 + amount).
     */
    public static enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
