// Stand-in of Minecraft's net.minecraft.commands.CommandSourceStack (who runs a command: source, entity, level, permission, output).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final CommandSource source;
    private final ServerLevel level;
    private final Entity entity;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final boolean silent;

    /**
     * Host constructor. `source` gets the output when `entity` is not a ServerPlayer (may be null: output dropped);
     * `entity` is who runs it (null for the server itself). MinecraftServer.m_129893_ builds
     * new CommandSourceStack(server, level, null, 4, server, false).
     */
    public CommandSourceStack(CommandSource source, ServerLevel level, Entity entity, int permissionLevel,
                              MinecraftServer server, boolean silent) {
        this.source = source;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.silent = silent;
    }

    /** Host factory: a player running commands with the given permission level (output goes to the player's chat). */
    public static CommandSourceStack forPlayer(ServerPlayer player, int permissionLevel) {
        return new CommandSourceStack(null, player.m_284548_(), player, permissionLevel, player.f_8924_, false);
    }

    @Override
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack m_81324_() {
        return silent ? this : new CommandSourceStack(source, level, entity, permissionLevel, server, true);
    }

    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(source, level, entity, permission, server, silent);
    }

    public CommandSourceStack m_81327_(ServerLevel newLevel) {
        return new CommandSourceStack(source, newLevel, entity, permissionLevel, server, silent);
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    /** Reports success to the source unless its output is suppressed (no other operators exist to broadcast to). */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // Only silence decides here; Minecraft also asks whether the source accepts success
        // output.
        if (!silent) deliver(message.get());
    }

    /** Host: reports a failure to the source unless its output is suppressed. */
    public void sendFailure(Component message) {
        // Sent uncolored here; Minecraft colors failures red and asks whether the source accepts
        // them.
        if (!silent) deliver(message);
    }

    private void deliver(Component message) {
        if (entity instanceof ServerPlayer player) {
            player.m_213846_(message);
        } else if (source != null) {
            source.m_213846_(message);
        }
    }
}
