// Stand-in of Minecraft's net.minecraft.world.entity.monster.RangedAttackMob (a mob that attacks from a distance).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void m_6504_(LivingEntity target, float velocity);
}
