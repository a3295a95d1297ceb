// Stand-in of Forge's net.minecraftforge.client.settings.KeyConflictContext (the standard key contexts).
package net.minecraftforge.client.settings;

/**
 * Only IN_GAME here; Forge's adds UNIVERSAL and GUI.
 */
public enum KeyConflictContext implements IKeyConflictContext {
    /** Active in the world, with no screen open. */
    IN_GAME;
}
