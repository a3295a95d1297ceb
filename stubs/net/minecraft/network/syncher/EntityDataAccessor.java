// Stand-in of Minecraft's net.minecraft.network.syncher.EntityDataAccessor (the key of one synced entity value).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    /** Host constructor (the mod gets accessors from SynchedEntityData.m_135353_). */
    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        // The serializer is dropped here; the real accessor keeps it.
        this.id = id;
    }

    /** Host: the id within its entity. */
    public int getId() { return id; }

    @Override
    public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
