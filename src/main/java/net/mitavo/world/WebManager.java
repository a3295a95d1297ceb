/*
 * Tracks temporary web blocks: place sets the block only into a cell passing the m_60795_ check
 * and records its dimension, position and expiry time in the static WEBS list. onServerTick
 * removes due webs at the end of each server tick, and onStopping removes all tracked webs and
 * empties the list. WEBS lives only in memory, so clearing on stop keeps webs from outliving their
 * tracking.
 */
package net.mitavo.world;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Tracks Symbiote-placed temporary web blocks so they despawn on a timer.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class WebManager {

    /**
     * expire is an absolute m_46467_ time: placed at 1000 with a duration of 200, the web becomes
     * due at 1200.
     */
    private record Web(ResourceKey<Level> dim, BlockPos pos, long expire) {}

    private static final List<Web> WEBS = new ArrayList<>();

    public static void place(ServerLevel level, BlockPos pos, int durationTicks) {
        if (!level.m_8055_(pos).m_60795_()) return;
        level.m_7731_(pos, Blocks.f_50033_.m_49966_(), 3);
        // Only cells that passed the check are tracked, so an occupied cell is never later removed
        // by the timer.
        WEBS.add(new Web(level.m_46472_(), pos.m_7949_(), level.m_46467_() + durationTicks));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || WEBS.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Iterator<Web> it = WEBS.iterator();
        while (it.hasNext()) {
            Web w = it.next();
            ServerLevel level = server.m_129880_(w.dim());
            // Entries whose dimension no longer resolves are dropped without touching any block.
            if (level == null) { it.remove(); continue; }
            if (level.m_46467_() >= w.expire()) {
                // The block is removed only if the cell still holds the placed block type, so
                // something built there since is kept; the entry is dropped either way.
                if (level.m_8055_(w.pos()).m_60713_(Blocks.f_50033_)) {
                    level.m_7471_(w.pos(), false);
                }
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onStopping(ServerStoppingEvent e) {
        // Applies the same type check to every entry, due or not.
        for (Web w : WEBS) {
            ServerLevel level = e.getServer().m_129880_(w.dim());
            if (level != null && level.m_8055_(w.pos()).m_60713_(Blocks.f_50033_)) {
                level.m_7471_(w.pos(), false);
            }
        }
        WEBS.clear();
    }
}
