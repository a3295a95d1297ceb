/*
 * Draws the symbiote overlay each frame. It first layers timed screen effects driven by static
 * client state: the approach flash, the bonding and takeover glows, the level-up banner, the
 * symbiote-loss sequence and the super ability charge bar. It then draws a top-left status panel,
 * but only for a bonded player. Timed effects add partialTick to elapsed ticks so they animate
 * smoothly between ticks. The level-up and loss effects write -1 back into their start fields once
 * finished, so this HUD both reads and clears that shared state.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.mitavo.symbiote.SymbioteData;
import net.mitavo.symbiote.SymbioteLogic;
import net.mitavo.symbiote.SymbioteType;

/** HUD: symbiote status + screen overlays + level-up announcement. */
public class SymbioteHud {

    public static final IGuiOverlay HUD = (gui, g, partialTick, w, h) -> {
        Minecraft mc = Minecraft.m_91087_();
        // goal approach flash
        if (ClientEffects.flashTicks > 0) {
            // The alpha scales with the remaining flash ticks over 30, clamped to 0..255; for
            // example, strength 1 with 15 ticks left gives 127. It is shifted into the top byte
            // above the warm RGB.
            int al = Mth.m_14045_((int) (255 * ClientEffects.flashStrength * (ClientEffects.flashTicks / 30f)), 0, 255);
            g.m_280509_(0, 0, w, h, (al << 24) | 0xFFF4D6);
        }
        // --- Survive the bonding ---
        if (mc.f_91074_ != null) bondingOverlay(g, mc, w, h, partialTick);
        // --- Symbiote takeover ---
        if (mc.f_91074_ != null) takeoverOverlay(g, mc, w, h, partialTick);

        // --- Level-up announcement ---
        if (mc.f_91073_ != null && ClientFx.levelUpStart >= 0) {
            // Subtracting 40 delays the banner by 40 ticks after levelUpStart. It is visible for
            // lt 0..90, and past 90 the start is reset to -1 so this block stops running.
            float lt = (mc.f_91073_.m_46467_() - ClientFx.levelUpStart) + partialTick - 40;
            if (lt > 90) ClientFx.levelUpStart = -1;
            else if (lt >= 0) {
                SymbioteType ty = ClientFx.levelUpType;
                // in ramps from 0 to 1 over the first 6 ticks. out fades from 1 to 0 between lt 70
                // and 90, so at lt 80 it is 0.5.
                float in = Math.min(1f, lt / 6f);
                float out = lt > 70 ? 1f - (lt - 70) / 20f : 1f;
                // Alpha never drops below 0.05 of 255, which is about 12, even at the very end of
                // the fade.
                int alpha = (int) (255 * Math.max(0.05f, out)) << 24;
                PoseStack pm = g.m_280168_();
                pm.m_85836_();
                pm.m_252880_(w / 2f, h / 2f - 55, 0);
                // Scale is 5.7 at lt 0 and settles at 3.2 from lt 6 on.
                float sc = 3.2f + (1f - in) * 2.5f; // zooms in from larger
                pm.m_85841_(sc, sc, 1f);
                g.m_280653_(mc.f_91062_, Component.m_237113_(ty.chat + "§lLevel " + ClientFx.levelUpLevel + "!"), 0, 0, 0xFFFFFF | alpha);
                pm.m_85849_();
                g.m_280653_(mc.f_91062_, Component.m_237113_(ty.chat + SymbioteLogic.powerName(ty, ClientFx.levelUpLevel)), w / 2, h / 2 - 22, 0xFFFFFF | alpha);
                g.m_280653_(mc.f_91062_, Component.m_237113_("§7" + SymbioteLogic.lookName(ClientFx.levelUpLevel)), w / 2, h / 2 - 10, 0xFFFFFF | alpha);
                if (lt < 12) {
                    // The type-colored tint starts at alpha 120 and reaches 0 at lt 12.
                    g.m_280509_(0, 0, w, h, ((int) (120 * (1f - lt / 12f)) << 24) | (ty.color & 0xFFFFFF));
                }
            }
        }

        // --- Boss death: the symbiote leaves the player ---
        if (mc.f_91073_ != null && ClientFx.shockStart >= 0) {
            // The loss sequence lasts 100 ticks. k stays 1 until tick 80, then falls linearly to 0
            // at tick 100, dimming the backdrop, frames and title together.
            float st = (mc.f_91073_.m_46467_() - ClientFx.shockStart) + partialTick;
            if (st > 100) ClientFx.shockStart = -1;
            else {
                float k = st < 80 ? 1f : 1f - (st - 80) / 20f;
                g.m_280509_(0, 0, w, h, ((int) (110 * k) << 24) | 0x101014);
                // Only the positive half of the sine counts, and the sixth power turns it into
                // short sharp pulses separated by flat gaps.
                float heart = (float) Math.pow(Math.max(0, Math.sin(st * 0.30)), 6);
                frame(g, w, h, 0x7A0010, (0.5f + heart * 0.5f) * k); // heart beats - there is still life
                // The symbiote-colored frame starts at 0.25 strength and fades out completely by
                // tick 40.
                frame(g, w, h, ClientFx.shockType.color & 0xFFFFFF, 0.25f * k * (1f - Math.min(1f, st / 40f)));
                var pm = g.m_280168_();
                pm.m_85836_();
                pm.m_252880_(w / 2f, h / 2f - 30, 0);
                // The title starts 1.2 larger, at 3.7, and shrinks to 2.5 over the first 8 ticks.
                float sc = 2.5f + (st < 8 ? (8 - st) * 0.15f : 0f);
                pm.m_85841_(sc, sc, 1f);
                g.m_280653_(mc.f_91062_, Component.m_237113_("§4§lThe symbiote is gone!"), 0, 0, 0xFFFFFF | ((int) (255 * k) << 24));
                pm.m_85849_();
                g.m_280653_(mc.f_91062_, Component.m_237113_("§7You lost all your powers"), w / 2, h / 2, 0xFFFFFF);
            }
        }

        // --- Super ability charge: border pulsing in the ability color ---
        float uc = ClientUltCharge.progress(partialTick);
        // A negative progress means no charge is in progress. The bar fill is bw*uc, so uc of 0.5
        // fills 60 of the 120 pixels.
        if (uc >= 0f) {
            frame(g, w, h, ClientUltCharge.type.color & 0xFFFFFF, 0.2f + uc * 0.6f);
            int bw = 120, bx = w / 2 - bw / 2, by = h / 2 + 24;
            g.m_280509_(bx - 1, by - 1, bx + bw + 1, by + 6, 0xAA000000);
            g.m_280509_(bx, by, bx + (int) (bw * uc), by + 5, 0xFF000000 | ClientUltCharge.type.color);
            g.m_280653_(mc.f_91062_, Component.m_237113_(ClientUltCharge.type.chat + "§lSuper ability charging..."), w / 2, by + 9, 0xFFFFFF);
        }

        // Everything above is still drawn when this flag is set. Only the status panel below is
        // skipped.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        SymbioteData d = ClientSymbioteData.get();
        if (!d.isBonded()) return;
        Font f = mc.f_91062_;
        // Rows step down by 12 after the title and after the last bar, and by 10 between the other
        // rows.
        int x = 6, y = 6;
        SymbioteType t = d.getType();

        g.m_280614_(f, Component.m_237113_(t.chat + "§lSymbiote: " + t.displayName + "§7- §dLevel " + d.getLevel()), x, y, 0xFFFFFF, true);
        y += 12;
        bar(g, f, x, y, d.getHunger(), 0xFF7BD389, "Hunger");
        y += 10;
        bar(g, f, x, y, d.getStress(), 0xFFE05A5A, "Stress");
        y += 10;
        bar(g, f, x, y, d.getTrust(), 0xFF9B6BFF, "Trust");
        y += 12;
        if (d.getRejectTicks() > 0) {
            // Reject ticks are divided by 20 and shown as whole seconds.
            g.m_280614_(f, Component.m_237113_("§cThe symbiote is panicking! " + (d.getRejectTicks() / 20)), x, y, 0xFFFFFF, true);
        } else {
            g.m_280614_(f, Component.m_237113_("§e" + d.getQuest().description + " §f" + d.getQuestProgress() + "/" + d.getQuestGoal()), x, y, 0xFFFFFF, true);
            y += 10;
            // Cooldowns are stored as an absolute tick, so the remaining time is that tick minus
            // the current one. A missing world gives 0, which shows the ability name as ready.
            long cd = mc.f_91073_ == null ? 0 : d.getCooldownUntil() - mc.f_91073_.m_46467_();
            String key = Keybinds.ABILITY.m_90863_().getString();
            if (cd > 0) g.m_280614_(f, Component.m_237113_("§7[" + key + "] "
                    + "Charging... " + String.format("%.1f", cd / 20f)), x, y, 0xFFFFFF, true);
            else g.m_280614_(f, Component.m_237113_(t.chat + "[" + key + "] " + abilityName(t)), x, y, 0xFFFFFF, true);
            if (t == SymbioteType.MYSTIC) { // counter of the special strike
                y += 10;
                long rd = mc.f_91073_ == null ? 0 : d.tag().m_128454_("strikeReadyAt") - mc.f_91073_.m_46467_();
                // The remaining ticks are shown as minutes:seconds. For example, 2500 ticks is 125
                // seconds, which shows as "2:05".
                g.m_280614_(f, Component.m_237113_(rd > 0 ? "§7Magic strike: " + (rd / 20 / 60) + ":" + String.format("%02d", (rd / 20) % 60) : "§d§l✦ Magic strike charged!"), x, y, 0xFFFFFF, true);
            }
            // Extra rows depend on level: the fourth ability from level 2, the super ability from
            // level 4, and the level-up hint below level 5.
            if (d.getLevel() >= 2) { // 4th ability
                y += 10;
                long c4 = mc.f_91073_ == null ? 0 : d.tag().m_128454_("cd4Until") - mc.f_91073_.m_46467_();
                String rkey = Keybinds.FOURTH.m_90863_().getString();
                if (c4 > 0) g.m_280614_(f, Component.m_237113_("§7[" + rkey + "] Charging... " + String.format("%.1f", c4 / 20f)), x, y, 0xFFFFFF, true);
                else g.m_280614_(f, Component.m_237113_(t.chat + "[" + rkey + "] " + fourthName(t)), x, y, 0xFFFFFF, true);
            }
            if (d.getLevel() >= 4) { // --- super ability ---
                y += 10;
                long ult = mc.f_91073_ == null ? 0 : d.getUltUntil() - mc.f_91073_.m_46467_();
                String vkey = Keybinds.ULTIMATE.m_90863_().getString();
                if (ult > 0) g.m_280614_(f, Component.m_237113_("§7[" + vkey + "] Super ability charging... " + ult / 20), x, y, 0xFFFFFF, true);
                else g.m_280614_(f, Component.m_237113_(t.chat + "§l[" + vkey + "] " + ultName(t)), x, y, 0xFFFFFF, true);
            }
            if (d.getLevel() < 5) {
                y += 10;
                g.m_280614_(f, Component.m_237113_("§bTo level up: defeat the boss in the blue portal"), x, y, 0xFFFFFF, true);
            }
        }
    };

    /** Overlay when the symbiote takes control of the player. */
    private static void takeoverOverlay(GuiGraphics g, Minecraft mc, int w, int h, float partial) {
        SymbioteData d = ClientSymbioteData.get();
        if (!d.isBonded()) return;
        // The toMode tag flag shows a lighter warning while the takeover itself is not active.
        boolean mode = d.tag().m_128471_("toMode");
        if (ClientTakeover.active) {
            float t = ClientTakeover.ticks + partial;
            // violently pulsing frame: the symbiote is no longer obedient
            float heart = (float) Math.pow(Math.max(0, Math.sin(t * 0.32)), 6);
            frame(g, w, h, 0x200008, 0.75f + heart * 0.25f);
            frame(g, w, h, d.getType().color & 0xFFFFFF, 0.25f + heart * 0.35f);
            var pm = g.m_280168_();
            pm.m_85836_();
            pm.m_252880_(w / 2f, h / 2f - 40, 0);
            pm.m_85841_(2f, 2f, 1f);
            g.m_280653_(mc.f_91062_, Component.m_237113_("§4§lThe symbiote has taken over!"), 0, 0, 0xFFFFFF);
            pm.m_85849_();
            g.m_280653_(mc.f_91062_, Component.m_237113_("§cIt's hungry... eat something or let it hunt to calm it down"), w / 2, h / 2 - 18, 0xFFFFFF);
        } else if (mode) {
            // hunger mode: faint frame and a warning
            frame(g, w, h, 0x200008, 0.30f);
            g.m_280653_(mc.f_91062_, Component.m_237113_("§c⚠ The symbiote is still hungry - it'll take over again! Feed it"), w / 2, h / 2 - 30, 0xFFFFFF);
        }
    }

    /** Glowing frame along the screen edges. */
    private static void frame(GuiGraphics g, int w, int h, int rgb, float strength) {
        // Strength is clamped to 0..1. It widens the glow, and it also scales each band's alpha.
        strength = Mth.m_14036_(strength, 0f, 1f);
        int bands = 14;
        // For an 854x480 screen, the glow is 100 pixels deep at strength 0 and 168 at strength 1.
        int maxW = (int) (Math.min(w, h) * 0.35f * (0.6f + strength * 0.4f)); // glow covers more of the screen
        for (int i = 0; i < bands; i++) {
            float f = 1f - (float) i / bands;
            // Alpha falls off with the square of f. The outermost band gets 200*strength, and the
            // innermost band, at f = 1/14, gets about 1.
            int al = Mth.m_14045_((int) (200 * strength * f * f), 0, 255);
            int col = (al << 24) | rgb;
            // Using integer division, each band's w1 equals the next band's w0, so the bands meet
            // without gaps. The side columns run from w1 to h-w1, so within a band they do not
            // overlap the top and bottom strips.
            int w0 = maxW * i / bands, w1 = maxW * (i + 1) / bands;
            g.m_280509_(0, w0, w, w1, col);
            g.m_280509_(0, h - w1, w, h - w0, col);
            g.m_280509_(w0, w1, w1, h - w1, col);
            g.m_280509_(w - w1, w1, w - w0, h - w1, col);
        }
    }

    private static void bondingOverlay(GuiGraphics g, Minecraft mc, int w, int h, float partial) {
        // A negative time means no bonding is running for this entity id, so nothing is drawn.
        float t = ClientBonding.time(mc.f_91074_.m_19879_(), partial);
        if (t < 0) return;
        ClientBonding.Entry e = ClientBonding.get(mc.f_91074_.m_19879_());
        int absorb = ClientBonding.absorb(mc.f_91074_.m_19879_());
        int end = ClientBonding.end(mc.f_91074_.m_19879_());
        float base, heart;
        // dark glow with quiet heartbeat (gradually)
        if (t < absorb) {
            // During absorption, the base glow rises from 0.15 to 0.40 with a soft eighth-power
            // heartbeat.
            float k = t / absorb;
            base = 0.15f + 0.25f * k;
            heart = (float) Math.pow(Math.max(0, Math.sin(t * 0.33)), 8);
        } else { // spilling out and covering the player
            // Once covering starts, p raises both the base glow (0.4 to 0.9) and the heartbeat
            // frequency (0.5 to 1.0 radians per tick).
            float p = ClientBonding.cover(mc.f_91074_.m_19879_(), t);
            base = 0.4f + 0.5f * p;
            heart = (float) Math.pow(Math.max(0, Math.sin(t * (0.5 + p * 0.5))), 6);
        }
        float strength = Mth.m_14036_(base + heart * 0.3f, 0f, 1f);
        int rgb = e.type().color & 0xFFFFFF; // player's own color
        int bands = 14; // more bands - smoother fade out
        // This repeats the banded edge glow of frame, with the strength computed here.
        int maxW = (int) (Math.min(w, h) * 0.35f * (0.6f + strength * 0.4f));
        for (int i = 0; i < bands; i++) {
            float f = 1f - (float) i / bands;
            int al = Mth.m_14045_((int) (200 * strength * f * f), 0, 255);
            int col = (al << 24) | rgb;
            int w0 = maxW * i / bands, w1 = maxW * (i + 1) / bands;
            g.m_280509_(0, w0, w, w1, col);
            g.m_280509_(0, h - w1, w, h - w0, col);
            g.m_280509_(w0, w1, w1, h - w1, col);
            g.m_280509_(w - w1, w1, w - w0, h - w1, col);
        }
        // -- final overflow --
        if (t > end - 15) {
            // In the last 15 ticks before end, a full-screen wash in the player's color ramps
            // toward alpha 160.
            float k = (t - (end - 15)) / 15f;
            g.m_280509_(0, 0, w, h, ((int) (160 * k) << 24) | rgb);
        }
    }

    /**
     * Like the other name switches, this is a switch expression over the enum with no default, so
     * a new SymbioteType must be added here or the code will not compile.
     */
    private static String fourthName(SymbioteType t) {
        return switch (t) {
            case WEAVER -> "Web Kick";
            case RAVAGER -> "Devour";
            case STELLAR -> "Energy Shield";
            case MYSTIC -> "Levitation Spell";
        };
    }

    private static String ultName(SymbioteType t) {
        return switch (t) {
            case WEAVER -> "Silk Cocoons";
            case RAVAGER -> "Possession";
            case STELLAR -> "Missile Barrage";
            case MYSTIC -> "Rune Trap";
        };
    }

    private static String nextLook(int lvl) {
        return switch (lvl) {
            case 2 -> "The symbiote will cover your legs";
            case 3 -> "The symbiote will cover your whole body";
            case 4 -> "Superhero form!";
            default -> "Ultimate form!";
        };
    }

    private static String abilityName(SymbioteType t) {
        return switch (t) {
            case WEAVER -> "Web Shots";
            case RAVAGER -> "Crystal Spikes";
            case STELLAR -> "Energy Blast";
            case MYSTIC -> "Magic Chains";
        };
    }

    private static void bar(GuiGraphics g, Font f, int x, int y, float value, int color, String label) {
        int w = 70;
        g.m_280509_(x, y, x + w, y + 6, 0xAA000000);
        // The value is read on a 0..100 scale across 68 inner pixels; for example, 50 fills 34
        // pixels. The label sits 4 pixels right of the bar.
        g.m_280509_(x + 1, y + 1, x + 1 + (int) ((w - 2) * value / 100f), y + 5, color);
        g.m_280614_(f, Component.m_237113_(label), x + w + 4, y - 1, 0xFFE0E0E0, true);
    }
}
