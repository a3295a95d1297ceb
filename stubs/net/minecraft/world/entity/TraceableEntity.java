// Stand-in of Minecraft's net.minecraft.world.entity.TraceableEntity (an entity traceable to its owner).
package net.minecraft.world.entity;

public interface TraceableEntity {
    Entity m_19749_();
}
