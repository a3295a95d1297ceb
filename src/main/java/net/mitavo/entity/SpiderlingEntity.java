/*
 * Defines a short-lived summoned mob. It counts down life and dissolves in a puff at zero, attacks
 * hostile mobs that are not friends, and, while idle, walks after the player whose UUID is held in
 * owner. A successful hit applies two effects, sometimes places a web through WebManager, and
 * credits the owner's WEB_MOBS quest. owner and the remaining life persist through the "owner" and
 * "life" tags.
 */
package net.mitavo.entity;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.mitavo.symbiote.QuestType;
import net.mitavo.symbiote.SymbioteAbilities;
import net.mitavo.symbiote.SymbioteLogic;
import net.mitavo.world.WebManager;

public class SpiderlingEntity extends PathfinderMob {

    private UUID owner;
    /**
     * Decremented once per m_8119_ call on the side where f_46443_ is false. At 300 steps, the
     * trailing comment reads this as about 15 seconds.
     */
    private int life = 300; // ~15s burst of life, then it dissolves

    public SpiderlingEntity(EntityType<? extends SpiderlingEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8)
                .m_22268_(Attributes.f_22279_, 0.38)
                .m_22268_(Attributes.f_22281_, 3)
                .m_22268_(Attributes.f_22277_, 20);
    }

    /**
     * Replaces the base of attribute f_22281_, set to 3 in attributes(), with 2 + level. For
     * example, level 2 gives 4.
     */
    public void setOwner(UUID owner, int level) {
        this.owner = owner;
        m_21051_(Attributes.f_22281_)
                .m_22100_(2 + level);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new LeapAtTargetGoal(this, 0.4f));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.3, true));
        // Targets only Mob instances that are Enemy. Other spiderlings and anything
        // SymbioteAbilities.isFriend accepts are excluded, so spiderlings never pick each other.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Mob.class, 5, true, false,
                (e) -> e instanceof Enemy && !(e instanceof SpiderlingEntity)
                        && !SymbioteAbilities.isFriend(e)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The life countdown and following run only where f_46443_ is false, which is also the
        // branch that casts to ServerLevel.
        if (m_9236_().f_46443_) return;
        // Because the decrement comes first, a spiderling starting at 300 is removed on the 300th
        // call, and a loaded life of 0 or less removes it on the next call.
        if (--life <= 0) {
            ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123790_,
                    m_20185_(), m_20186_() + 0.2, m_20189_(), 20, 0.2, 0.2, 0.2, 0.05);
            m_146870_();
            return;
        }
        // Keep an idle spiderling trailing its owner.
        if (m_5448_() == null && owner != null && f_19797_ % 10 == 0) {
            Player p = m_9236_().m_46003_(owner);
            if (p != null && m_20270_(p) > 5) m_21573_().m_5624_(p, 1.3);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Effects, webs and quest credit apply only when the parent attack reports a hit on a
        // LivingEntity. Both effects last 60, with amplifiers 0 and 2.
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity le) {
            le.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            // A web is placed only when m_188501_() is below 0.3.
            if (f_19796_.m_188501_() < 0.3f) {
                WebManager.place((ServerLevel) m_9236_(), le.m_20183_(), 100);
            }
            // hitting hostile mobs counts toward the owner's WEB_MOBS quest
            if (owner != null && m_9236_().m_46003_(owner) instanceof ServerPlayer sp && le instanceof Enemy) {
                SymbioteLogic.progress(sp, QuestType.WEB_MOBS, 1);
            }
        }
        return hit;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("life", life);
        if (owner != null) tag.m_128362_("owner", owner);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A loaded life replaces the 300 default. With no "owner" tag, owner stays null, and the
        // spiderling then never follows or credits anyone.
        life = tag.m_128451_("life");
        if (tag.m_128403_("owner")) owner = tag.m_128342_("owner");
    }
}
