// Stand-in of Minecraft's net.minecraft.server.MinecraftServer (the integrated server: level, players, commands, tasks).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Host constructor: {@code new MinecraftServer()} makes the overworld, the player list and the commands. */
public class MinecraftServer implements CommandSource, AutoCloseable {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands;
    /** Host: how far a player tracks the entities around it, in blocks. */
    public static final int TRACKING_RANGE = 64;
    /** Forge keeps this compound of a player's persistent data across death. */
    private static final String PERSISTED = "PlayerPersisted";

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
        this.commands = new Commands();
    }

    public ServerLevel m_129783_() { return overworld; }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        // Only the overworld exists, so any other dimension key gives null; the real server also
        // has the nether and the end.
        return Level.f_46428_.equals(key) ? overworld : null;
    }

    public Commands m_129892_() { return commands; }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, overworld, null, 4, this, false);
    }

    public PlayerList m_6846_() { return playerList; }

    /** Host: starts the server: it becomes the current one and the commands are registered. */
    public void startServer() {
        ServerLifecycleHooks.setCurrentServer(this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Host: a player joins at the spawn, standing on the ground, and logs in. */
    public ServerPlayer placeNewPlayer(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        player.permissionLevel = permissionLevel;
        player.m_6021_(0.5, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        overworld.m_7967_(player);
        playerList.addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * Host: one server tick: ServerTickEvent START, each level's tick (LevelTickEvent START, time, every
     * entity, END), players start tracking the entities near them, ServerTickEvent END.
     */
    public void tickServer() {
        // Always true; the real server's supplier reports whether the tick still has time left.
        BooleanSupplier haveTime = () -> true;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, haveTime));
            level.tickTime();
            level.tickEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, haveTime));
        }
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) updateTracking(player);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
        NetworkEvent.runServerWork();
    }

    private void updateTracking(ServerPlayer player) {
        Set<Integer> seen = new HashSet<>();
        for (Entity e : player.m_284548_().getAllEntities()) {
            // One fixed range for every entity; the real server's tracking range depends on the
            // entity type.
            if (e == player || e.m_20280_(player) > TRACKING_RANGE * TRACKING_RANGE) continue;
            seen.add(e.m_19879_());
            if (player.tracked.putIfAbsent(e.m_19879_(), e) == null) {
                e.m_6457_(player);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, e));
            }
        }
        player.tracked.values().removeIf(e -> {
            if (seen.contains(e.m_19879_())) return false;
            e.m_6452_(player);
            return true;
        });
    }

    /** Host: a dead player comes back at the spawn as a new entity; Forge's PlayerPersisted data is kept. */
    public ServerPlayer respawn(ServerPlayer old) {
        old.remove(Entity.RemovalReason.DISCARDED);
        playerList.removePlayer(old);
        ServerPlayer player = new ServerPlayer(this, overworld, old.getPlayerName());
        player.setUUID(old.m_20148_());
        player.permissionLevel = old.permissionLevel;
        if (old.getPersistentData().m_128441_(PERSISTED)) {
            player.getPersistentData().m_128365_(PERSISTED,
                    old.getPersistentData().m_128469_(PERSISTED).m_6426_());
        }
        player.m_6021_(0.5, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        overworld.m_7967_(player);
        playerList.addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /** Host: the players log out, then the server stops (ServerStoppingEvent). */
    public void stopServer() {
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
            playerList.removePlayer(player);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Every level (just the overworld). */
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }

    @Override
    public void close() {
    }
}
