// Stand-in of Minecraft's net.minecraft.network.syncher.SynchedEntityData (an entity's synced values; one process, so the client reads the same store).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private boolean dirty;

    /** Host constructor: the store of `entity` (Entity creates it, then calls m_8097_ to define values). */
    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** A new key for `owner`: ids continue after the highest id of the class and its superclasses. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        synchronized (LAST_ID) {
            int last = -1;
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                Integer v = LAST_ID.get(c);
                if (v != null) last = Math.max(last, v);
            }
            int id = last + 1;
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            LAST_ID.put(owner, id);
            return new EntityDataAccessor<>(id, serializer);
        }
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        }
        values.put(key.getId(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Unknown data item " + key.getId() + " for " + entity);
        }
        return (T) values.get(key.getId());
    }

    /** Stores a new value; a change marks the store dirty and tells the entity (m_7350_). */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Object old = m_135370_(key);
        if (!Objects.equals(old, value)) {
            values.put(key.getId(), value);
            // Dirty is only recorded; nothing packs or sends changed values, unlike the real
            // store, which sends them to tracking clients.
            dirty = true;
            entity.m_7350_(key);
        }
    }
}
