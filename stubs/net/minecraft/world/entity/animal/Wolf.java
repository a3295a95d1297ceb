// Stand-in of Minecraft's net.minecraft.world.entity.animal.Wolf (a wolf; fed bones, it may be tamed).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.AnimalTameEvent;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    /** Host: the player feeds it a bone; one time in three it is tamed, unless AnimalTameEvent is cancelled. */
    public boolean feedBone(Player player) {
        if (m_21824_() || m_217043_().m_188503_(3) != 0) return false;
        if (MinecraftForge.EVENT_BUS.post(new AnimalTameEvent(this, player))) return false;
        tame(player);
        return true;
    }
}
