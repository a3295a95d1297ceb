// Stand-in of Minecraft's net.minecraft.world.effect.MobEffects (the vanilla status effects).
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("minecraft:speed", MobEffectCategory.BENEFICIAL, 0x33EBFF)
            .addAttributeModifier(Attributes.f_22279_, 0.2,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness", MobEffectCategory.HARMFUL, 0x8BAFE0)
            .addAttributeModifier(Attributes.f_22279_, -0.15,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Haste and mining fatigue carry no attribute modifier here, while in the game they change
     * attack speed by +10% and -10% (multiply total).
     */
    public static final MobEffect f_19598_ = new MobEffect("minecraft:haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    public static final MobEffect f_19599_ = new MobEffect("minecraft:mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    public static final MobEffect f_19600_ = new MobEffect("minecraft:strength", MobEffectCategory.BENEFICIAL, 0xFFC700)
            .addAttributeModifier(Attributes.f_22281_, 3.0,
                    AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19603_ = new MobEffect("minecraft:jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final MobEffect f_19604_ = new MobEffect("minecraft:nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19605_ = new MobEffect("minecraft:regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect f_19606_ = new MobEffect("minecraft:resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final MobEffect f_19607_ = new MobEffect("minecraft:fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final MobEffect f_19609_ = new MobEffect("minecraft:invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    public static final MobEffect f_19611_ = new MobEffect("minecraft:night_vision", MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final MobEffect f_19613_ = new MobEffect("minecraft:weakness", MobEffectCategory.HARMFUL, 0x484D48)
            .addAttributeModifier(Attributes.f_22281_, -4.0,
                    AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19614_ = new MobEffect("minecraft:poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final MobEffect f_19619_ = new MobEffect("minecraft:glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    public static final MobEffect f_19620_ = new MobEffect("minecraft:levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);
    public static final MobEffect f_19591_ = new MobEffect("minecraft:slow_falling", MobEffectCategory.BENEFICIAL, 0xF3CFB9);
    public static final MobEffect f_216964_ = new MobEffect("minecraft:darkness", MobEffectCategory.HARMFUL, 0x292721);
}
