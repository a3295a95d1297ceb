// Stand-in of Forge's net.minecraftforge.eventbus.api.EventPriority (listeners run from HIGHEST to LOWEST).
package net.minecraftforge.eventbus.api;

/**
 * Forge also has HIGH and LOW.
 */
public enum EventPriority {
    HIGHEST,
    NORMAL,
    LOWEST
}
