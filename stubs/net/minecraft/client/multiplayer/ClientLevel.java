// Stand-in of Minecraft's net.minecraft.client.multiplayer.ClientLevel (the client's view of the world; here it shares the one server level's blocks, entities and time).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> clientOnly = new LinkedHashMap<>();

    /** Host: the client level over the process's server level. */
    public ClientLevel(ServerLevel server) {
        super(true, server);
    }

    public void m_104627_(int id, Entity entity) {
        m_171642_(id, Entity.RemovalReason.DISCARDED);
        entity.setId(id);
        clientOnly.put(id, entity);
    }

    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity e = clientOnly.remove(id);
        if (e != null) {
            e.remove(reason);
        }
    }

    /** Client-only entities first, then the local player for its own id, then the server's entity. */
    @Override
    public Entity m_6815_(int id) {
        Entity e = clientOnly.get(id);
        if (e != null) {
            return e;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc == null ? null : mc.f_91074_;
        // The local player stands in for the server's entity of the same id in this stub;
        // Minecraft's client level keeps its own entities.
        if (player != null && player.m_19879_() == id) {
            return player;
        }
        return super.m_6815_(id);
    }

    /** The client does not spawn entities into the world; the server does. */
    @Override
    public boolean m_7967_(Entity entity) {
        return false;
    }

    /** Host: ticks the client-only entities (the shared ones are ticked by the server), dropping removed ones. */
    @Override
    public void tickEntities() {
        for (Entity e : new ArrayList<>(clientOnly.values())) {
            if (!e.m_213877_()) {
                e.m_8119_();
            }
        }
        clientOnly.values().removeIf(Entity::m_213877_);
    }

    /**
     * Host: what the client draws: the level's entities with the local player in place of the
     * server's entity of the same id, then the client-only ones.
     */
    public List<Entity> entitiesForRendering() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            Entity seen = m_6815_(e.m_19879_());
            out.add(seen != null ? seen : e);
        }
        for (Entity e : clientOnly.values()) {
            if (!out.contains(e)) {
                out.add(e);
            }
        }
        return out;
    }
}
