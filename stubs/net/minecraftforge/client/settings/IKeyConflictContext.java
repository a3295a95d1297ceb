// Stand-in of Forge's net.minecraftforge.client.settings.IKeyConflictContext (when a key mapping is active / may clash).
package net.minecraftforge.client.settings;

/**
 * Empty here; Forge's declares isActive() and conflicts().
 */
public interface IKeyConflictContext {
}
