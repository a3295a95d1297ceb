// Stand-in of Minecraft's net.minecraft.world.entity.npc.AbstractVillager (a trading villager or wandering trader).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;

public abstract class AbstractVillager extends AgeableMob {
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    /** Host: the player takes the result of a trade (the game's merchant screen); Forge posts the event here. */
    public void trade(Player player, Object offer) {
        MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(player, offer, this));
    }
}
