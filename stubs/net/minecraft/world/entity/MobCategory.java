// Stand-in of Minecraft's net.minecraft.world.entity.MobCategory (the spawn group of an entity type).
package net.minecraft.world.entity;

import net.minecraft.util.StringRepresentable;

/**
 * Minecraft has more categories than these three.
 */
public enum MobCategory implements StringRepresentable {
    MONSTER("monster"),
    CREATURE("creature"),
    MISC("misc");

    private final String name;

    MobCategory(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }
}
