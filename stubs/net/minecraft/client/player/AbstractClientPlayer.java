// Stand-in of Minecraft's net.minecraft.client.player.AbstractClientPlayer (a player as the client sees it, with a skin model).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {

    /** Host: a client-side player in the client level. */
    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    /** "slim" or "default": the default skin's arm width, picked from the player's UUID. */
    public String m_108564_() {
        // Minecraft uses the UUID only when there is no skin info.
        return (m_20148_().hashCode() & 1) == 1 ? "slim" : "default";
    }

    @Override
    public boolean m_7500_() {
        return m_150110_().instabuild;
    }
}
