// Stand-in of Minecraft's net.minecraft.server.level.ServerLevel (the server's overworld).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Host constructor: {@code new ServerLevel(server)} (the only level, dimension Level.f_46428_ OVERWORLD). */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e instanceof ServerPlayer p) out.add(p);
        }
        return out;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    /** Counts the particles and returns how many players are near enough to see them (32 blocks). */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        particleCount += Math.max(1, count);
        int reached = 0;
        for (ServerPlayer p : m_6907_()) {
            if (p.m_20275_(x, y, z) < 32 * 32) reached++;
        }
        return reached;
    }

    /** Counts the particles; true if the player is near enough (32 blocks, 512 when forced). */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y,
                                                      double z, int count, double dx, double dy, double dz, double speed) {
        if (player.m_284548_() != this) return false;
        double range = force ? 512 : 32;
        if (player.m_20275_(x, y, z) >= range * range) return false;
        particleCount += Math.max(1, count);
        return true;
    }
}
