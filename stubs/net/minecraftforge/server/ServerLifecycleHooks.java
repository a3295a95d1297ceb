// Stand-in of Forge's net.minecraftforge.server.ServerLifecycleHooks (access to the running server).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    /** The running server, or null when none runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host: set when the server starts, cleared (null) after it stops. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
