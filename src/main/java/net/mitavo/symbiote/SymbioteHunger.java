/*
 * Runs a hunger-driven takeover cycle for one server player and keeps all of its state in the
 * symbiote's tag under the toMode, toTicks, toTarget and toCd keys. When hunger falls below START,
 * tick sets toMode and begin starts an episode lasting EPISODE calls. During an episode,
 * episodeTick chases the nearest valid target, or eats from the inventory or the host. Each
 * episode ends through endEpisode, which sets a PAUSE cooldown before the next one begins. stopAll
 * clears the cycle once hunger is at or above STOP between episodes, or when a blocking condition
 * holds; every change of state sends a TakeoverPacket and calls SymbioteLogic.sync.
 */
package net.mitavo.symbiote;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import net.mitavo.network.ModNetwork;
import net.mitavo.network.TakeoverPacket;

/**
 * The symbiote hungers. Once hunger drops below 15 it takes over the host and hunts to feed itself.
 * It lets go once hunger reaches 30 - but after a cooldown it takes over again,
 * so a neglected symbiote keeps seizing the host on a cycle, and must be fed.
 */
public class SymbioteHunger {
    /**
     * START and STOP form a hysteresis pair: a cycle starts below 15 and ends only at 30 or more,
     * so hunger between them keeps the cycle running.
     */
    public static final float START = 15f;
    public static final float STOP = 30f;
    /**
     * EPISODE counts calls to tick, while PAUSE is added to the time value that tick reads as now.
     */
    private static final int EPISODE = 140;
    private static final int PAUSE = 120;

    /**
     * True only while an episode is counting down; it is false during a cooldown even though
     * toMode is still set.
     */
    public static boolean isActive(SymbioteData d) { return d.tag().m_128451_("toTicks") > 0; }

    public static void tick(ServerPlayer sp) {
        SymbioteData d = SymbioteData.get(sp);
        CompoundTag tag = d.tag();
        boolean mode = tag.m_128471_("toMode");
        // Any blocking condition cancels a running cycle with fed false, so no message is shown,
        // and it also keeps a new cycle from starting.
        boolean blocked = !d.isBonded() || sp.m_5833_() || sp.m_7500_() || d.getRejectTicks() > 0;
        if (blocked) {
            if (mode) stopAll(sp, d, false);
            return;
        }
        long now = sp.m_9236_().m_46467_();
        if (!mode) {
            if (d.getHunger() < START) { tag.m_128379_("toMode", true); begin(sp, d); }
            return;
        }
        int left = tag.m_128451_("toTicks");
        if (left > 0) {
            episodeTick(sp, d, left);
            // Reaching STOP cuts the countdown to zero, so endEpisode runs on this call and
            // stopAll follows on the next call. Otherwise the count goes from 140 down to 0 before
            // the episode ends.
            left = d.getHunger() >= STOP ? 0 : left - 1;
            tag.m_128405_("toTicks", left);
            if (left == 0) endEpisode(sp, d, now);
        } else if (d.getHunger() >= STOP) {
            stopAll(sp, d, true);
        } else if (now >= tag.m_128454_("toCd")) {
            begin(sp, d);
        }
    }

    private static void begin(ServerPlayer sp, SymbioteData d) {
        d.tag().m_128405_("toTicks", EPISODE);
        LivingEntity target = findTarget(sp);
        // The value -1 marks no target, which makes episodeTick search again.
        d.tag().m_128405_("toTarget", target == null ? -1 : target.m_19879_());
        send(sp, true, target);
        ServerLevel level = sp.m_284548_();
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 2f, 0.7f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_215777_, SoundSource.PLAYERS, 0.8f, 1.3f);
        SymbioteType t = d.getType();
        sp.m_213846_(Component.m_237113_("§4§l⚠ The symbiote is hungry - and it's taking over! "
            + (target != null ? "§cIt's running off to hunt..." : "§cIt's looking for food...")));
        level.m_8767_(t == SymbioteType.RAVAGER ? ParticleTypes.f_123765_ : ParticleTypes.f_123762_,
            sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 40, 0.4, 0.8, 0.4, 0.05);
        SymbioteLogic.sync(sp);
    }

    private static void episodeTick(ServerPlayer sp, SymbioteData d, int left) {
        ServerLevel level = sp.m_284548_();
        LivingEntity target = null;
        int id = d.tag().m_128451_("toTarget");
        // The stored id is kept only while it still resolves to a LivingEntity that passes both
        // checks; otherwise the target counts as lost.
        if (id >= 0 && level.m_6815_(id) instanceof LivingEntity le && le.m_6084_() && le.m_20270_(sp) < 28)
            target = le;
        // A lost target is searched for only on every tenth remaining tick, and a packet is sent
        // only when the chosen id changes.
        if (target == null && left % 10 == 0) {           // re-acquire
            target = findTarget(sp);
            int newId = target == null ? -1 : target.m_19879_();
            if (newId != id) { d.tag().m_128405_("toTarget", newId); send(sp, true, target); }
        }
        SymbioteType type = d.getType();
        if (target != null) {
            // While close, the symbiote feeds on every eighth tick, passing 4 plus the symbiote
            // level (for example 7 at level 3).
            if (sp.m_20270_(target) < 3 && left % 8 == 0) {     // feeding
                target.m_6469_(sp.m_269291_().m_269075_(sp), 4 + d.getLevel());
                sp.m_21011_(InteractionHand.MAIN_HAND, true);
                level.m_8767_(type == SymbioteType.RAVAGER ? ParticleTypes.f_123765_ : type.dust(1.5f),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(), 15, 0.3, 0.3, 0.3, 0.05);
                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1f, 0.7f);
            }
        } else if (left % 40 == 20) {
            feedFromInventory(sp, d);
        }
        if (left % 20 == 0) {
            level.m_5594_(null, sp.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 1.2f, 1.2f);
        }
    }

    private static void feedFromInventory(ServerPlayer sp, SymbioteData d) {
        ServerLevel level = sp.m_284548_();
        // Eats one item from the first stack that passes both checks, then returns, so at most one
        // item goes per call.
        for (ItemStack stack : sp.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_41614_()) {
                FoodProperties fp = stack.getFoodProperties(sp);
                // Nutrition defaults to 2 when there are no food properties, and hunger gains
                // three times the nutrition, so 4 nutrition gives 12.
                int nutrition = fp == null ? 2 : fp.m_38744_();
                level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, stack.m_255036_(1)),
                    sp.m_20185_(), sp.m_20186_() + 1.4, sp.m_20189_(), 15, 0.2, 0.2, 0.2, 0.08);
                sp.m_213846_(Component.m_237113_("§cThe symbiote devoured " + stack.m_41786_().getString() + " from your inventory!"));
                stack.m_41774_(1);
                d.addHunger(nutrition * 3);
                level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1f, 0.6f);
                return;
            }
        }
        // With no edible item, it feeds on the host only while m_21223_ is above 6, adding 3
        // hunger; otherwise this call does nothing.
        if (sp.m_21223_() > 6f) {                          // nothing edible - feed on the host
            sp.m_6469_(sp.m_269291_().m_269064_(), 1f);
            d.addHunger(3f);
            sp.m_5661_(Component.m_237113_("§4The symbiote is feeding on you! Bring it food!"), true);
        }
    }

    private static void endEpisode(ServerPlayer sp, SymbioteData d, long now) {
        // The cooldown is stored as an absolute time so that tick can compare now against it.
        d.tag().m_128356_("toCd", now + PAUSE);
        d.tag().m_128405_("toTarget", -1);
        send(sp, false, null);
        // If the episode ended because hunger reached STOP, this message is skipped and stopAll
        // shows the calm message on the next call.
        if (d.getHunger() < STOP)
            sp.m_213846_(Component.m_237113_("§6The symbiote lets go for a moment... §cbut it's still hungry, and it'll be back soon!"));
        SymbioteLogic.sync(sp);
    }

    private static void stopAll(ServerPlayer sp, SymbioteData d, boolean fed) {
        // toCd is left unchanged; it is read again only after endEpisode has overwritten it.
        d.tag().m_128379_("toMode", false);
        d.tag().m_128405_("toTicks", 0);
        d.tag().m_128405_("toTarget", -1);
        send(sp, false, null);
        if (fed) sp.m_213846_(Component.m_237113_("§a✔ The symbiote is full and calm. You're back in control."));
        SymbioteLogic.sync(sp);
    }

    private static LivingEntity findTarget(ServerPlayer sp) {
        // Searches a box expanded by 20 around the player, excluding the player, other players,
        // armor stands and friends.
        List<LivingEntity> list = sp.m_9236_().m_6443_(LivingEntity.class,
            sp.m_20191_().m_82400_(20),
            e -> e != sp && e.m_6084_() && !(e instanceof Player) && !(e instanceof ArmorStand)
                 && !SymbioteAbilities.isFriend(e) && sp.m_142582_(e));
        // Picks the entity with the smallest m_20280_ value, or null if none qualify.
        return list.stream().min(Comparator.comparingDouble(e -> e.m_20280_(sp))).orElse(null);
    }

    private static void send(ServerPlayer sp, boolean active, LivingEntity target) {
        // The packet goes to this player only, with -1 standing for no target.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
            new TakeoverPacket(active, target == null ? -1 : target.m_19879_()));
    }
}
