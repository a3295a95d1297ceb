// Stand-in of Minecraft's net.minecraft.server.players.PlayerList (the players on the server).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** Host constructor. */
    public PlayerList(MinecraftServer server) {
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    /** The live list of online players. */
    public List<ServerPlayer> m_11314_() { return players; }

    /** Host: a player joins (the caller also adds it to its level). */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    /** Host: a player leaves. */
    public void removePlayer(ServerPlayer player) { players.remove(player); }
}
