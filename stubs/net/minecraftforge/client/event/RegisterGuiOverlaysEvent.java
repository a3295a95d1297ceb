// Stand-in of Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent (mod bus: add HUD overlays).
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Host: post on the mod bus, then draw `overlays` in map order (first = bottom, last = top) after the vanilla HUD. */
public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    /** Host-readable: overlay id -> overlay, in drawing order. */
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public RegisterGuiOverlaysEvent() {
    }

    /** Draws above every other overlay (including ones registered earlier). */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // Bare id as key; Forge's adds the mod's namespace.
        if (overlays.containsKey(id)) throw new IllegalStateException("Overlay already registered: " + id);
        overlays.put(id, overlay);
    }
}
