// Stand-in of Minecraft's net.minecraft.sounds.SoundEvent (a named sound; sounds are not played).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    /** Host constructor. */
    public SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() { return location.toString(); }
}
