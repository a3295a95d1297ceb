// Stand-in of Minecraft's net.minecraft.server.level.ServerBossEvent (a boss bar shown to a set of players).
package net.minecraft.server.level;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /**
     * These changes reach no player here, while Minecraft sends each player an update packet.
     */
    @Override
    public void m_142711_(float progress) { super.m_142711_(progress); }

    @Override
    public void m_6451_(BossEvent.BossBarColor color) { super.m_6451_(color); }

    @Override
    public void m_6456_(Component name) { super.m_6456_(name); }

    /**
     * Only records the player, while Minecraft also sends it the bar.
     */
    public void m_6543_(ServerPlayer player) { players.add(player); }

    public void m_6539_(ServerPlayer player) { players.remove(player); }
}
