// Stand-in of Minecraft's net.minecraft.world.entity.boss.enderdragon.EnderDragon (the ender dragon; flies, no gravity).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, this stub has no phase AI or body parts.
 */
public class EnderDragon extends Mob implements Enemy {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        setNoGravity(true);
        this.noPhysics = true;
        this.f_21364_ = 500;
    }

    /** Host: the dragon's attribute set. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 200.0);
    }
}
