/*
 * Measures the world pass of frame by the vertex count it prints, and measures the player's render
 * scale through a Forge event listener. The first test compares counts with a bare baseline while
 * a meteor flies, while a core bonds the player, and after a level-up. The second test records the
 * y scale of the local player's pose at levels 3 to 5.
 */
package net.mitavo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.mitavo.Console;
import net.mitavo.symbiote.BondTimeline;
import net.mitavo.symbiote.SymbioteData;
import net.mitavo.symbiote.SymbioteType;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The world pass of `frame` (effects, entity renderers, suit layers, player scale, camera hooks). */
class WorldRenderTest {

    private static long vertices(String out) {
        // Extracts N from "[frame] N vertices"; if that line is missing, the whole text is left in
        // place and parseLong throws.
        return Long.parseLong(out.replaceAll("(?s).*\\[frame\\] (\\d+) vertices.*", "$1"));
    }

    @Test
    void frameDrawsMeteorFlightBondingAndLevelUp() {
        try (Console c = new Console()) {
            long base = vertices(c.run("frame"));
            assertTrue(base > 0);
            // the meteor starts far off (beyond 60 blocks) and is still drawn, as it asks to be
            assertTrue(vertices(c.run("/symbiote meteor", "tick 5", "frame")) > base);
            c.run("tick 250");

            String placed = c.run("place meteorite_core 2 64 0");
            // The core's kind is read from kind= in the place output and upper-cased to match the
            // enum constant, so the test follows whichever kind the output names.
            SymbioteType kind = SymbioteType.valueOf(
                    placed.replaceAll("(?s).*kind=(\\w+).*", "$1").trim().toUpperCase(Locale.ROOT));
            // Ticking 10 past the kind's absorb step means the frame is drawn while the bonding
            // sequence is under way.
            c.run("use 2 64 0", "tick " + (BondTimeline.absorb(kind) + 10));
            assertTrue(vertices(c.run("frame")) > base, kind.name());
            assertTrue(Minecraft.m_91087_().gameRenderer.fov < Minecraft.m_91087_().f_91066_.fov, "bonding narrows the view");

            long bonded = vertices(c.run("tick 120", "frame"));
            assertTrue(SymbioteData.get(Minecraft.m_91087_().serverPlayer()).isBonded());
            // The count must rise above the bonded baseline right after a level-up.
            assertTrue(vertices(c.run("/symbiote level 2", "tick 5", "frame")) > bonded);
        }
    }

    @Test
    void playerIsScaledByLevel() {
        List<Float> scales = new ArrayList<>();
        // The probe records events only for the local client player, taking the y scale of the
        // pose matrix at the Pre stage.
        Consumer<RenderPlayerEvent.Pre> probe = e -> {
            if (e.getEntity() == Minecraft.m_91087_().f_91074_) {
                scales.add(e.getPoseStack().m_85850_().m_252922_().getScale(new Vector3f()).y);
            }
        };
        // LOWEST priority runs the probe after the other Pre listeners, so it sees their scaling;
        // the finally block unregisters it even if the console fails.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, RenderPlayerEvent.Pre.class, probe);
        try (Console c = new Console()) {
            c.run("/symbiote type stellar");
            for (int level = 3; level <= 5; level++) c.run("/symbiote level " + level, "tick", "frame");
        } finally {
            MinecraftForge.EVENT_BUS.unregister(probe);
        }
        // One frame per level gives exactly three samples: 1.0 at level 3, 1.15 at 4 and 1.25 at
        // 5.
        assertEquals(3, scales.size());
        assertEquals(1.0F, scales.get(0), 1e-4);
        assertEquals(1.15F, scales.get(1), 1e-4);
        assertEquals(1.25F, scales.get(2), 1e-4);
    }
}
