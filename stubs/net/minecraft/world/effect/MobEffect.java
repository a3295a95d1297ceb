// Stand-in of Minecraft's net.minecraft.world.effect.MobEffect (a status effect kind: per-tick work and attribute modifiers).
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final int color;
    private final String id;
    private final List<Mod> modifiers = new ArrayList<>();

    private record Mod(Attribute attribute, UUID id, double amountPerLevel, AttributeModifier.Operation operation) {}

    /** Host constructor: `id` is the registry name, e.g. "minecraft:poison". */
    public MobEffect(String id, MobEffectCategory category, int color) {
        this.id = id;
        this.color = color;
    }

    /** Host: while active, the effect adds amountPerLevel x (amplifier + 1) to the attribute. */
    public MobEffect addAttributeModifier(Attribute attribute, double amountPerLevel,
                                          AttributeModifier.Operation operation) {
        // Derived from the id and attribute name here; Minecraft's addAttributeModifier takes a
        // fixed UUID string from the caller.
        UUID uuid = UUID.nameUUIDFromBytes((id + "/" + attribute.getDescriptionId()).getBytes());
        modifiers.add(new Mod(attribute, uuid, amountPerLevel, operation));
        return this;
    }

    /** Host: the registry name, e.g. "minecraft:poison". */
    public String getId() {
        return id;
    }

    /** Host. */
    public int getColor() {
        return color;
    }

    /** Host: whether the per-tick work runs on this tick of the remaining duration. */
    public boolean isDurationEffectTick(int duration, int amplifier) {
        if (this == MobEffects.f_19605_) {
            int k = 50 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
        if (this == MobEffects.f_19614_) {
            int k = 25 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
        return false;
    }

    /** Host: the per-tick work (regeneration heals, poison hurts down to 1 health). */
    public void applyEffectTick(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }
    }

    /** Host: puts this effect's attribute modifiers on the entity. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        for (Mod m : modifiers) {
            AttributeInstance inst = entity.m_21051_(m.attribute());
            if (inst == null) continue;
            inst.m_22120_(m.id());
            // Added as transient here; Minecraft's MobEffect adds a permanent modifier.
            inst.addTransientModifier(new AttributeModifier(m.id(), id + " " + amplifier,
                    m.amountPerLevel() * (amplifier + 1), m.operation()));
        }
    }

    /** Host: takes this effect's attribute modifiers off the entity. */
    public void removeAttributeModifiers(LivingEntity entity) {
        for (Mod m : modifiers) {
            AttributeInstance inst = entity.m_21051_(m.attribute());
            if (inst != null) inst.m_22120_(m.id());
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
