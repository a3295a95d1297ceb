// Stand-in of Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent (mod bus: add key mappings to the game's controls).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Host: post on the mod bus, then read keyMappings. */
public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    /** Host-readable: every key mapping registered, in order. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public RegisterKeyMappingsEvent() {
    }

    public void register(KeyMapping key) {
        keyMappings.add(key);
    }
}
