// Stand-in of Forge's net.minecraftforge.common.MinecraftForge (holds the game event bus).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The FORGE bus: game events (ticks, living/player/level events, commands, client game events). */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
