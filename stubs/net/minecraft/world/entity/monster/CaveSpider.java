// Stand-in of Minecraft's net.minecraft.world.entity.monster.CaveSpider (the small cave spider).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class CaveSpider extends Spider {
    public CaveSpider(EntityType<? extends CaveSpider> type, Level level) {
        super(type, level);
    }

    /** Host: the cave spider's attribute set. */
    public static AttributeSupplier.Builder createCaveSpider() {
        return Spider.createAttributes().m_22268_(Attributes.f_22276_, 12.0);
    }
}
