// Stand-in of Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent (the client's connection events; LoggingOut = leaving the world).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    protected ClientPlayerNetworkEvent() {
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        /**
         * Carries no player or connection, unlike Forge's.
         */
        public LoggingOut() {
        }
    }
}
