// Stand-in of Minecraft's net.minecraft.world.entity.TamableAnimal (an animal a player can tame and own).
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return tame;
    }

    /** Host: tames it for the player (the caller posts AnimalTameEvent). */
    public void tame(Player player) {
        // The player is ignored, while Minecraft also records them as owner.
        this.tame = true;
    }
}
