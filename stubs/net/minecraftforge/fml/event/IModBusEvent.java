// Stand-in of Forge's net.minecraftforge.fml.event.IModBusEvent (marker: the event is posted on the mod bus).
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
