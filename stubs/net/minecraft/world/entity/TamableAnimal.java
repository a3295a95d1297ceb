// Stand-in of Minecraft's net.minecraft.world.entity.TamableAnimal (an animal a player can tame and own).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return tame;
    }

    /** Host: tames it for the player (the caller posts AnimalTameEvent). */
    public void tame(Player player) {
        this.tame = true;
        this.ownerUUID = player.m_20148_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Tame", tame);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        tame = tag.m_128471_("Tame");
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
    }
}
