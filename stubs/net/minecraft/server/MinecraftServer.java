// Stand-in of Minecraft's net.minecraft.server.MinecraftServer (the integrated server: level, players, commands, tasks).
package net.minecraft.server;

import java.util.List;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;
import net.minecraft.world.level.Level;

/**
 * Host constructor: {@code new MinecraftServer()} makes the overworld, the player list and the commands.
 * The lead's loop advances {@link #tickCount} and runs due tasks with runAllTasks().
 */
public class MinecraftServer extends ReentrantBlockableEventLoop<TickTask> implements CommandSource, AutoCloseable {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands;
    /** Host: ticks run so far. */
    public int tickCount;

    public MinecraftServer() {
        super("Server");
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
        this.commands = new Commands();
    }

    public ServerLevel m_129783_() { return overworld; }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return Level.f_46428_.equals(key) ? overworld : null;
    }

    public Commands m_129892_() { return commands; }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, overworld, null, 4, this, false);
    }

    public int m_129921_() { return tickCount; }

    public PlayerList m_6846_() { return playerList; }

    /** Host: every level (just the overworld). */
    public List<ServerLevel> getAllLevels() { return List.of(overworld); }

    /** A task runs once the server has reached its tick. */
    @Override
    protected boolean shouldRun(TickTask task) { return task.getTick() <= tickCount; }

    @Override
    public void close() {
    }
}
