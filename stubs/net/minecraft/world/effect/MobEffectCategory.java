// Stand-in of Minecraft's net.minecraft.world.effect.MobEffectCategory (good, bad or neutral effect).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
