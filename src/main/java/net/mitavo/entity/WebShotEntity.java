/*
 * Defines a thrown web projectile whose power comes from the three-argument constructor. On an
 * EntityHitResult with a living entity, it damages, strongly slows and webs non-friends, gives
 * friends a milder slow, and credits the thrower's WEB_MOBS quest for Enemy targets. On a
 * BlockHitResult, it places a web beside the struck face. m_6532_ removes it after either kind of
 * hit, and m_8119_ removes it once f_19797_ exceeds 60.
 */
package net.mitavo.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.mitavo.symbiote.QuestType;
import net.mitavo.symbiote.SymbioteAbilities;
import net.mitavo.symbiote.SymbioteLogic;
import net.mitavo.world.WebManager;

public class WebShotEntity extends ThrowableItemProjectile {

    /**
     * Instances made by the registry constructor keep the default of 1. power scales both the
     * damage and the slow duration.
     */
    private int power = 1;

    public WebShotEntity(EntityType<? extends WebShotEntity> type, Level level) {
        super(type, level);
    }

    public WebShotEntity(Level level, LivingEntity owner, int power) {
        super(ModEntities.WEB_SHOT.get(), owner, level);
        this.power = power;
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41863_;
    }

    @Override
    protected float m_7139_() {
        return 0.01f; // webbing barely drops
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The lifetime cutoff is applied only where f_46443_ is false.
        if (!m_9236_().f_46443_ && f_19797_ > 60) m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (m_9236_().f_46443_) return;
        Entity hit = result.m_82443_();
        if (hit instanceof LivingEntity le) {
            boolean ally = SymbioteAbilities.isFriend(le);
            if (!ally) {
                // Damage is 1.5 + power, so 2.5 at power 1 and 4.5 at power 3. Friends take none.
                le.m_6469_(m_269291_().m_269390_(this, m_19749_()), 1.5f + power);
            }
            // Everyone hit is slowed for 80 + 20 * power, which is 100 at power 1. The amplifier
            // is 1 for friends and 3 for others.
            int slowTicks = 80 + power * 20;
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowTicks, ally ? 1 : 3));
            if (!ally) WebManager.place((ServerLevel) m_9236_(),
                    le.m_20183_(), 200);
            // webbing hostile mobs counts toward the owner's WEB_MOBS quest
            if (le instanceof Enemy
                    && m_19749_() instanceof ServerPlayer sp) {
                SymbioteLogic.progress(sp, QuestType.WEB_MOBS, 1);
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!m_9236_().f_46443_) {
            // The web goes in the block next to the struck face, not in the struck block itself.
            WebManager.place((ServerLevel) m_9236_(),
                    result.m_82425_().m_121945_(result.m_82434_()), 200);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The dissolve particles and removal follow the parent handler and apply whether a block
        // or an entity was hit.
        if (!m_9236_().f_46443_) {
            ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123790_,
                    m_20185_(), m_20186_(), m_20189_(), 20, 0.3, 0.3, 0.3, 0.05);
            m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("power", power);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Restores the saved power, so a reloaded shot keeps its damage and slow strength.
        power = tag.m_128451_("power");
    }
}
