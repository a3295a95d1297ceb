/*
 * Runs a server-side boss cycle for bonded players below the maximum level. It schedules a timed
 * portal near each such player, turns entry into a sky-arena duel against a scaled boss, and
 * returns the player home afterwards. All live state sits in two static maps keyed by player UUID
 * and is not saved. Each server tick makes three passes in order: portal scheduling, then portal
 * expiry and entry, then the fight watchdog. A boss death only marks the fight, and the watchdog
 * finishes it later; a player death or logout ends the fight at once.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.entity.CorruptedBoss;
import net.mitavo.entity.ModEntities;
import net.mitavo.network.FxPacket;

@Mod.EventBusSubscriber(modid = "mitavo")
public class BossEvents {

    /**
     * The id comes from the sequential nextId counter and tags the portal in its FxPacket. until
     * is the overworld game time after which the portal is dropped.
     */
    private record Portal(UUID owner, Vec3 pos, long until, int id) {}

    /**
     * back is where the player returns to. arena holds only the positions this fight placed. An
     * endAt of -1 means the boss is still alive; a positive value is the game time the watchdog
     * calls finish.
     */
    private static class Fight {
        UUID player; Vec3 back; int bossId;
        List<BlockPos> arena = new ArrayList<>();
        long endAt = -1; boolean won;
    }

    /**
     * Holds at most one portal per player, because a later openPortal for the same player replaces
     * the entry.
     */
    private static final Map<UUID, Portal> PORTALS = new HashMap<>();
    private static final Map<UUID, Fight> FIGHTS = new HashMap<>();
    private static int nextId = 1;
    /**
     * 2400 ticks, which is two minutes at 20 ticks per second.
     */
    private static final int PORTAL_LIFE = 20 * 120;   // 2 min to enter

    public static boolean inFight(ServerPlayer sp) { return FIGHTS.containsKey(sp.m_20148_()); }

    // ===== PORTAL SPAWNING =====

    public static void openPortal(ServerPlayer sp) {
        ServerLevel level = sp.m_284548_();
        // Picks a random direction and a radius in [8, 13) blocks, so the portal lands 8 to 13
        // blocks from the player horizontally.
        double a = level.f_46441_.m_188500_() * Math.PI * 2, r = 8 + level.f_46441_.m_188500_() * 5;
        int x = (int)(sp.m_20185_() + Math.cos(a)*r), z = (int)(sp.m_20189_() + Math.sin(a)*r);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        Vec3 pos = new Vec3(x + 0.5, y + 1.6, z + 0.5);
        // The expiry time is now plus 2400 ticks.
        Portal p = new Portal(sp.m_20148_(), pos, level.m_46467_() + PORTAL_LIFE, nextId++);
        PORTALS.put(sp.m_20148_(), p);
        sendPortal(level, p);
        level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_11860_, SoundSource.AMBIENT, 1f, 1.4f);
        sp.m_213846_(Component.m_237113_("§b§l✦ A mysterious blue portal opened near you! §r§bSomething powerful waits beyond it... Step in to fight and level up."));
    }

    private static void sendPortal(ServerLevel level, Portal p) {
        // The remaining lifetime in ticks is sent as the packet's last field. For example, a
        // portal resent 100 ticks after opening reports 2300.
        int left = (int)(p.until - level.m_46467_());
        FxPacket.send(level, p.pos, new FxPacket(21, p.id, -1, p.pos.f_82479_, p.pos.f_82480_, p.pos.f_82481_, left));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase makes the body run once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Every timestamp here and in the portals uses overworld game time.
        long now = server.m_129783_().m_46467_();

        // spawn portals roughly every 10-20 min for bonded players (< level 5)
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            SymbioteData d = SymbioteData.get(sp);
            if (!d.isBonded() || inFight(sp) || d.getLevel() >= SymbioteData.MAX_LEVEL) continue;
            // Portals only spawn for players standing in the overworld, since the portal pass
            // checks only overworld players.
            if (sp.m_9236_() != server.m_129783_()) continue;
            long next = d.tag().m_128454_("nextPortal");
            // A missing nextPortal reads as 0, which means unscheduled. The first sighting only
            // schedules 12000 plus a random [0, 12000) ticks ahead, which is 10 to 20 minutes, and
            // opens nothing.
            if (next == 0) { d.tag().m_128356_("nextPortal", now + 20*60*10 + sp.m_217043_().m_188503_(20*60*10)); continue; }
            // The player is rescheduled before the portal opens. While a portal is still open, the
            // due time just waits.
            if (now >= next && !PORTALS.containsKey(sp.m_20148_())) {
                d.tag().m_128356_("nextPortal", now + 20*60*10 + sp.m_217043_().m_188503_(20*60*10));
                openPortal(sp);
            }
        }

        // portal tick: particles + entry check
        var it = PORTALS.values().iterator();
        while (it.hasNext()) {
            Portal p = it.next();
            if (now > p.until) { it.remove(); continue; }
            ServerLevel level = server.m_129783_();
            // The portal state is resent every 100 ticks so nearby clients keep showing it with
            // the current remaining time.
            if (now % 100 == 0) sendPortal(level, p);
            if (now % 40 == 0) level.m_5594_(null, BlockPos.m_274446_(p.pos), SoundEvents.f_12286_, SoundSource.AMBIENT, 0.8f, 1.6f);
            for (ServerPlayer sp : level.m_6907_()) {
                // Entry needs the player within 0.9 blocks of the portal on x and z, and feet plus
                // 1 within 2 blocks of the portal's y. For a portal 1.6 above the ground, a player
                // standing on that ground is 0.6 off and counts. Any bonded player not already
                // fighting can enter, not only the portal's owner.
                if (Math.abs(sp.m_20185_() - p.pos.f_82479_) < 0.9 && Math.abs(sp.m_20189_() - p.pos.f_82481_) < 0.9 && Math.abs(sp.m_20186_()+1 - p.pos.f_82480_) < 2) {
                    SymbioteData d = SymbioteData.get(sp);
                    if (d.isBonded() && !inFight(sp)) {
                        // The portal is resent with a remaining time of 1 just before it is
                        // removed.
                        FxPacket.send(level, p.pos, new FxPacket(21, p.id, -1, p.pos.f_82479_, p.pos.f_82480_, p.pos.f_82481_, 1));
                        // The portal is removed through the iterator before startFight. The break
                        // stops other players from claiming the same portal.
                        it.remove();
                        startFight(sp);
                        break;
                    }
                }
            }
        }

        // fight watchdog
        for (Fight f : new ArrayList<>(FIGHTS.values())) {
            ServerPlayer sp = server.m_6846_().m_11259_(f.player);
            // If the player is no longer online, the arena and boss are torn down without a
            // teleport.
            if (sp == null) { cleanup(server, f); FIGHTS.remove(f.player); continue; }
            if (f.endAt > 0 && now >= f.endAt) finish(sp, f);
        }
    }

    // ===== ARENA =====

    private static void startFight(ServerPlayer sp) {
        ServerLevel level = sp.m_284548_();
        Fight f = new Fight();
        f.player = sp.m_20148_();
        f.back = sp.m_20182_();
        // clear stress and rejection before the duel
        SymbioteData sd = SymbioteData.get(sp);
        sd.setStress(0); sd.setRejectTicks(0);
        SymbioteLogic.sync(sp);

        // The tier is the symbiote level minus 1, clamped to 0..3, and it selects the radius.
        // Level 1 gives tier 0 and radius 18; level 5 or higher gives tier 3 and radius 36.
        int tier = Math.max(0, Math.min(3, sd.getLevel() - 1));
        int R = new int[]{18, 24, 30, 36}[tier];
        // build the arena high up in the sky
        int cy = Math.min(level.m_151558_() - 40, 245);
        BlockPos c = new BlockPos(sp.m_146903_(), cy, sp.m_146907_());

        // per-tier arena palette: floor / alt floor / rings / runes / pillar / cap
        Block[][] pal = {
            { Blocks.f_50735_, Blocks.f_50736_, Blocks.f_50452_, Blocks.f_50701_, Blocks.f_50723_, Blocks.f_50330_ },
            { Blocks.f_50354_, Blocks.f_50568_, Blocks.f_50378_, Blocks.f_50386_, Blocks.f_50379_, Blocks.f_50090_ },
            { Blocks.f_50197_, Blocks.f_50730_, Blocks.f_50450_, Blocks.f_50141_, Blocks.f_50138_, Blocks.f_50074_ },
            { Blocks.f_50080_, Blocks.f_50492_, Blocks.f_50443_, Blocks.f_50489_, Blocks.f_50441_, Blocks.f_152490_ }
        };
        Block[] P = pal[tier];
        Block floor = P[0], floorAlt = P[1], ring = P[2], rune = P[3], pillar = P[4], cap = P[5];

        // Fills a disc of radius R. Positions within 2 of the centre get runes. Bands within 0.7
        // of 33% and 66% of R become rings, and a band within 0.6 of 85% gets runes. With R = 18,
        // those bands sit near distances 5.9, 11.9 and 15.3. Everything else alternates floors by
        // 22.5° sector plus 3-block distance band.
        for (int dx = -R; dx <= R; dx++) {
            for (int dz = -R; dz <= R; dz++) {
                double dist = Math.sqrt(dx*dx + dz*dz);
                if (dist > R) continue;
                BlockState st;
                if (dist < 2) st = rune.m_49966_();
                else if (Math.abs(dist - R*0.33) < 0.7 || Math.abs(dist - R*0.66) < 0.7) st = ring.m_49966_();
                else if (Math.abs(dist - R*0.85) < 0.6) st = rune.m_49966_();
                else st = (((int)(Math.atan2(dz, dx) * 8 / Math.PI) + (int)(dist/3)) % 2 == 0 ? floor : floorAlt).m_49966_();
                place(level, f, c.m_7918_(dx, 0, dz), st);
                // A backing layer of the alternate floor goes under every disc block. An edge
                // block goes one above where the distance exceeds R-1.
                place(level, f, c.m_7918_(dx, -1, dz), floorAlt.m_49966_());
                if (dist > R - 1) place(level, f, c.m_7918_(dx, 1, dz), Blocks.f_50711_.m_49966_());
            }
        }
        // ring of pillars: higher tier = more and taller pillars, each with a cap and a top block
        int pillars = 8 + tier*2, ph = 6 + tier*3;
        // Builds 2x2 pillars on a circle of radius R-3, with every fourth layer (y % 4 == 3) made
        // of rune blocks. Tier 3 gives 14 pillars, each 15 high, then a cap layer and a single top
        // block.
        for (int k = 0; k < pillars; k++) {
            double a = k * Math.PI * 2 / pillars;
            BlockPos p = c.m_7918_((int)Math.round(Math.cos(a)*(R-3)), 1, (int)Math.round(Math.sin(a)*(R-3)));
            for (int y = 0; y < ph; y++)
                for (int ox = 0; ox < 2; ox++) for (int oz = 0; oz < 2; oz++)
                    place(level, f, p.m_7918_(ox, y, oz), (y % 4 == 3 ? rune : pillar).m_49966_());
            for (int ox = 0; ox < 2; ox++) for (int oz = 0; oz < 2; oz++)
                place(level, f, p.m_7918_(ox, ph, oz), cap.m_49966_());
            place(level, f, p.m_7918_(0, ph + 1, 0), Blocks.f_152492_.m_49966_());
        }
        // The player stands R/2 towards negative z from the centre, and the boss stands R/2
        // towards positive z. Yaw 180 turns the boss to face negative z, towards the player.
        sp.m_6021_(c.m_123341_()+0.5, cy + 1, c.m_123343_() - R*0.5);

        CorruptedBoss boss = ModEntities.CORRUPTED.get().m_20615_(level);
        boss.m_7678_(c.m_123341_()+0.5, cy + 1, c.m_123343_()+R*0.5, 180, 0);
        boss.scaleTo(sd.getLevel());
        boss.m_6710_(sp);
        level.m_7967_(boss);
        // This entity id is how onBossDeath matches the fight and how cleanup finds the boss.
        f.bossId = boss.m_19879_();
        // The fight is registered only once the arena and boss exist, so inFight stays false while
        // building.
        FIGHTS.put(sp.m_20148_(), f);

        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 1f, 1f);
        level.m_8767_(ParticleTypes.f_123789_, sp.m_20185_(), sp.m_20186_()+1, sp.m_20189_(), 120, 0.6, 1, 0.6, 0.3);
        sp.m_213846_(Component.m_237113_("§4§l⚔ " + CorruptedBoss.NAMES[tier] + " §4§lis waiting for you! §r§cDefeat it to level up."));
    }

    /**
     * Places a block only where there is currently air, so existing blocks are never overwritten.
     * Only positions actually placed are recorded, each as an immutable copy, so cleanup removes
     * exactly what the arena added.
     */
    private static void place(ServerLevel level, Fight f, BlockPos p, BlockState s) {
        if (!level.m_8055_(p).m_60795_()) return;
        level.m_7731_(p, s, 3);
        f.arena.add(p.m_7949_());
    }

    private static void cleanup(MinecraftServer server, Fight f) {
        ServerLevel level = server.m_129783_();
        // The boss is looked up by id in the overworld and discarded if it is still present.
        if (level.m_6815_(f.bossId) instanceof CorruptedBoss b) b.m_146870_();
        for (BlockPos p : f.arena) level.m_7471_(p, false);   // no item drops
    }

    private static void finish(ServerPlayer sp, Fight f) {
        // The fight is removed first, so inFight is already false during the teleport and reward.
        FIGHTS.remove(f.player);
        cleanup(sp.f_8924_, f);
        sp.m_6021_(f.back.f_82479_, f.back.f_82480_, f.back.f_82481_);
        // Resetting fall distance keeps the drop from the sky arena from being charged on arrival.
        sp.f_19789_ = 0;
        if (f.won) {
            SymbioteData d = SymbioteData.get(sp);
            int old = d.getLevel();
            // The level rises by one, capped at MAX_LEVEL.
            d.setLevel(Math.min(SymbioteData.MAX_LEVEL, old + 1));
            SymbioteLogic.sync(sp);
            LevelUpFx.play(sp, d.getType(), d.getLevel());
            sp.m_213846_(Component.m_237113_(d.getType().chat + "§l★ You won! The symbiote reached level " + d.getLevel() + ": §r" + d.getType().chat + SymbioteLogic.powerName(d.getType(), d.getLevel())));
        }
    }

    // ===== EVENTS =====

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof CorruptedBoss boss)) return;
        for (Fight f : FIGHTS.values())
            if (f.bossId == boss.m_19879_() && f.endAt < 0) {
                f.won = true;
                f.endAt = boss.m_9236_().m_46467_() + 80;   // 4s celebration, then home
                // VICTORY explosion
                ServerLevel level = (ServerLevel) boss.m_9236_();
                level.m_8767_(ParticleTypes.f_123747_, boss.m_20185_(), boss.m_20186_()+1, boss.m_20189_(), 2, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123767_, boss.m_20185_(), boss.m_20186_()+1, boss.m_20189_(), 150, 1, 1, 1, 0.6);
                level.m_5594_(null, boss.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.5f, 1f);
                ServerPlayer sp = level.m_7654_().m_6846_().m_11259_(f.player);
                if (sp != null) sp.m_213846_(Component.m_237113_("§a§l✔ " + CorruptedBoss.NAMES[boss.variant()] + " §a§ldefeated!"));
            }
    }

    // player death (or player kills boss but then dies): nothing is lost
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Runs at HIGHEST priority and cancels the death, so the player survives with health set
        // to 6. Any pending win is overwritten with false, so no level is granted.
        if (!(event.getEntity() instanceof ServerPlayer sp) || !inFight(sp)) return;
        event.setCanceled(true);
        sp.m_21153_(6);
        Fight f = FIGHTS.get(sp.m_20148_());
        f.won = false;
        finish(sp, f);                                // teleport home
        // The two effects last 600 and 200 ticks, both at amplifier 1.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 1));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1));
        sp.m_213846_(Component.m_237113_("§c§lThe boss won this time... §r§7You're back home. The portal will return - train and try again."));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The fight is removed whether or not the player cast succeeds. The player is teleported
        // home before leaving, so they log back in at their original spot.
        Fight f = FIGHTS.remove(event.getEntity().m_20148_());
        if (f != null && event.getEntity() instanceof ServerPlayer sp) {
            cleanup(sp.f_8924_, f);
            sp.m_6021_(f.back.f_82479_, f.back.f_82480_, f.back.f_82481_);
        }
    }
}
