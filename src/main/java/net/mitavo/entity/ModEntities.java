/*
 * Registers four entity types under the "mitavo" namespace through one DeferredRegister. Each type
 * is built lazily in a supplier from its constructor, a MobCategory and builder settings. ENTITIES
 * has to be registered on the mod event bus before these RegistryObject fields can resolve.
 */
package net.mitavo.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mitavo");

    /**
     * Each id appears twice, once as the register key and once in the final builder call, so both
     * must change together on a rename.
     */
    public static final RegistryObject<EntityType<MeteorEntity>> METEOR = ENTITIES.register("meteor",
            () -> EntityType.Builder.<MeteorEntity>m_20704_(MeteorEntity::new, MobCategory.MISC)
                    .m_20699_(7f, 7f).m_20702_(16).m_20717_(1).m_20719_()
                    .m_20712_("meteor"));

    public static final RegistryObject<EntityType<SpiderlingEntity>> SPIDERLING = ENTITIES.register("spiderling",
            () -> EntityType.Builder.<SpiderlingEntity>m_20704_(SpiderlingEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.4f).m_20702_(8).m_20712_("spiderling"));

    /**
     * CORRUPTED is the only type in MobCategory.MONSTER; the others are MISC.
     */
    public static final RegistryObject<EntityType<CorruptedBoss>> CORRUPTED = ENTITIES.register("corrupted",
            () -> EntityType.Builder.<CorruptedBoss>m_20704_(CorruptedBoss::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 2.9f).m_20702_(10).m_20719_().m_20712_("corrupted"));

    public static final RegistryObject<EntityType<WebShotEntity>> WEB_SHOT = ENTITIES.register("web_shot",
            () -> EntityType.Builder.<WebShotEntity>m_20704_(WebShotEntity::new, MobCategory.MISC)
                    .m_20699_(0.3f, 0.3f).m_20702_(6).m_20717_(2).m_20712_("web_shot"));
}
