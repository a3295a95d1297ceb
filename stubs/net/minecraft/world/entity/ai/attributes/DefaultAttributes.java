// Stand-in of Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes (attribute sets by entity type).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

/**
 * Vanilla living types have their sets here; the host copies the sets of Forge's EntityAttributeCreationEvent
 * (its public `attributes` map) in with put() after firing it. A type without a set gets the plain living set.
 */
public class DefaultAttributes {
    /**
     * Only these ten types have sets here, while Minecraft's map covers every vanilla living type;
     * any other type gives null from getSupplier.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.ZOMBIE, Zombie.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.SKELETON, AbstractSkeleton.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.SPIDER, Spider.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20554_, CaveSpider.createCaveSpider().m_22265_());
        SUPPLIERS.put(EntityType.CREEPER, Creeper.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.VILLAGER, Villager.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20565_, EnderDragon.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.WITHER, WitherBoss.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.ARMOR_STAND, LivingEntity.createLivingAttributes().m_22265_());
    }

    /** Host: copies every set of a map (e.g. EntityAttributeCreationEvent.attributes). */
    public static synchronized void putAll(Map<? extends EntityType<?>, AttributeSupplier> sets) {
        SUPPLIERS.putAll(sets);
    }

    /** Host: the attribute set of a type, or null when none is registered. */
    public static synchronized AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }
}
