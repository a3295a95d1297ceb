// Stand-in of Forge's net.minecraftforge.event.entity.player.TradeWithVillagerEvent (a player completed a trade with a villager).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

public class TradeWithVillagerEvent extends PlayerEvent {

    /** offer: the trade made (the stand-in has no merchant-offer type; any object describing it). */
    public TradeWithVillagerEvent(Player player, Object offer, AbstractVillager villager) {
        super(player);
    }
}
