// Stand-in of Forge's net.minecraftforge.eventbus.api.IEventBus (register listeners, post events).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Forge's interface also offers generic listeners and shutdown.
 */
public interface IEventBus {
    /**
     * A Class registers its public static @SubscribeEvent methods; any other object registers its
     * public instance @SubscribeEvent methods.
     */
    void register(Object target);

    /** The event type is found from the listener (its Consumer type argument, or probed for lambdas). */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    void unregister(Object target);

    /** Runs every matching listener by priority; returns true if the event was cancelled. */
    boolean post(Event event);
}
