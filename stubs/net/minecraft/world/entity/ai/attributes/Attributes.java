// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (the vanilla attributes).
package net.minecraft.world.entity.ai.attributes;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only eight of Minecraft's attributes are defined here, and none is marked syncable. Attack
 * speed, flying speed and luck, for example, do not exist in this stub.
 */
public class Attributes {
    public static final Attribute f_22276_ = register("generic.max_health", new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0));
    public static final Attribute f_22277_ = register("generic.follow_range", new Attribute("attribute.name.generic.follow_range", 32.0, 0.0, 2048.0));
    public static final Attribute f_22278_ = register("generic.knockback_resistance", new Attribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0));
    public static final Attribute f_22279_ = register("generic.movement_speed", new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0));
    public static final Attribute f_22281_ = register("generic.attack_damage", new Attribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0));
    public static final Attribute f_22284_ = register("generic.armor", new Attribute("attribute.name.generic.armor", 0.0, 0.0, 30.0));
    /** Host: armor toughness (used by the armor damage reduction). */
    public static final Attribute ARMOR_TOUGHNESS = register("generic.armor_toughness", new Attribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0));
    /** Host: extra knockback dealt by melee hits. */
    public static final Attribute ATTACK_KNOCKBACK = register("generic.attack_knockback", new Attribute("attribute.name.generic.attack_knockback", 0.0, 0.0, 5.0));

    private static Attribute register(String name, Attribute attribute) {
        ForgeRegistries.ATTRIBUTES.register("minecraft:" + name, attribute);
        return attribute;
    }
}
