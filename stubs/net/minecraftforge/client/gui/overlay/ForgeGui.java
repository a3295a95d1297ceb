// Stand-in of Forge's net.minecraftforge.client.gui.overlay.ForgeGui (Forge's in-game HUD, passed to overlays).
package net.minecraftforge.client.gui.overlay;

/** Host: construct one and pass it to each overlay; the mod's overlays do not use it. */
public class ForgeGui {
    public ForgeGui() {
    }
}
