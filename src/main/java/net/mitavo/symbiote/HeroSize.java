/*
 * Gives the hero symbiote level-based attribute bonuses through four fixed-UUID additive
 * modifiers, plus a size scale for levels 4 and above. Each call to apply makes the modifiers
 * match the level passed in, adding, replacing or removing them as needed.
 */
package net.mitavo.symbiote;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

/**
 * 히어로 패시브 - 레벨에 따른 신체 강화.
 *  Lv4: 최대 체력 +4, 스텝 높이 +0.5, 블록/엔티티 도달 거리 증가
 *  Lv5: 최대 체력 +8, 블록/엔티티 도달 거리 추가 증가
 */
public class HeroSize {

    private static final UUID HEALTH = UUID.fromString("6b1f7e2a-3c4d-4e5f-8a9b-0c1d2e3f4a51");
    private static final UUID STEP = UUID.fromString("6b1f7e2a-3c4d-4e5f-8a9b-0c1d2e3f4a52");
    private static final UUID BLOCK_REACH = UUID.fromString("6b1f7e2a-3c4d-4e5f-8a9b-0c1d2e3f4a53");
    private static final UUID ENTITY_REACH = UUID.fromString("6b1f7e2a-3c4d-4e5f-8a9b-0c1d2e3f4a54");

    public static float scale(int level) {
        // Gives 1.25 from level 5, 1.15 at level 4, and 1.0 below that.
        return level >= 5 ? 1.25f : (level >= 4 ? 1.15f : 1.0f);
    }

    public static void apply(ServerPlayer sp, int level) {
        boolean lv4 = level >= 4;
        boolean lv5 = level >= 5;

        set(sp, Attributes.f_22276_, HEALTH, lv5 ? 8.0 : lv4 ? 4.0 : 0.0);
        set(sp, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP, lv4 ? 0.5 : 0.0);
        set(sp, ForgeMod.BLOCK_REACH.get(), BLOCK_REACH, lv5 ? 1.5 : lv4 ? 0.75 : 0.0);
        set(sp, ForgeMod.ENTITY_REACH.get(), ENTITY_REACH, lv5 ? 1.0 : lv4 ? 0.5 : 0.0);

        // Lowering the level can shrink max health, e.g. 8 down to 4 extra, so current health is
        // clamped to the new maximum.
        if (sp.m_21223_() > sp.m_21233_()) sp.m_21153_(sp.m_21233_());
    }

    /**
     * The fixed UUID lets a later call find and replace its own modifier. The method returns early
     * if the attribute is absent or already holds the same amount.
     */
    private static void set(ServerPlayer sp, Attribute attr, UUID id, double amount) {
        AttributeInstance inst = sp.m_21051_(attr);
        if (inst == null) return;
        AttributeModifier cur = inst.m_22111_(id);
        if (cur != null && cur.m_22218_() == amount) return;
        if (cur != null) inst.m_22120_(id);
        // An amount of 0 leaves the modifier removed rather than adding an empty one.
        if (amount != 0) inst.m_22125_(new AttributeModifier(id, "symbiote_hero", amount, AttributeModifier.Operation.ADDITION));
    }
}
