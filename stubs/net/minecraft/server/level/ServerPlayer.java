// Stand-in of Minecraft's net.minecraft.server.level.ServerPlayer (the server's player; no network connection).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Host constructor: {@code new ServerPlayer(server, level, name)}. Messages are recorded in {@link #messages}
 * as "[chat] text" / "[bar] text" and handed to {@link #chatSink} / {@link #barSink} (set by the console).
 */
public class ServerPlayer extends Player {
    /** Host hooks: where chat and action-bar messages go (default: nowhere). */
    public static BiConsumer<ServerPlayer, Component> chatSink = (p, c) -> { };
    public static BiConsumer<ServerPlayer, Component> barSink = (p, c) -> { };

    public final MinecraftServer f_8924_;
    /** Host: every message this player got, as "[chat] text" or "[bar] text". */
    public final List<String> messages = new ArrayList<>();
    /** Host: game mode flags. */
    public boolean creative;
    public boolean spectator;
    /** Host: set by teleportTo so the client copy can follow; the host clears it. */
    public boolean teleportPending;
    /** Host: the permission level of this player's commands (4 for an op). */
    public int permissionLevel;
    /** Host: the entities this player tracks by id (seen: StartTracking was posted for them). */
    public final Map<Integer, Entity> tracked = new HashMap<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** Host: the source this player's commands run as. */
    public CommandSourceStack createCommandSourceStack() {
        return CommandSourceStack.forPlayer(this, permissionLevel);
    }

    /** The client moves this player; the server only takes the position it reports. */
    @Override
    public boolean isEffectiveAi() { return false; }

    /** The server player's own moves take no fall; it takes the client's landings through doCheckFallDamage. */
    @Override
    protected void checkFallDamage(double dy, boolean onGround) { }

    /** Host: the fall of a move the client reported, and whether it ended on the ground. */
    public void doCheckFallDamage(double dy, boolean onGround) {
        super.checkFallDamage(dy, onGround);
    }

    @Override
    public boolean m_7500_() { return creative; }

    @Override
    public boolean m_5833_() { return spectator; }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // Nothing reaches a client here; the real player sends the message over its connection.
        if (actionBar) {
            messages.add("[bar] " + message.getString());
            barSink.accept(this, message);
        } else {
            m_213846_(message);
        }
    }

    @Override
    public void m_213846_(Component message) {
        messages.add("[chat] " + message.getString());
        chatSink.accept(this, message);
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
        // Only flags the move; the real player sends its client the teleport at once.
        teleportPending = true;
    }
}
