package net.mitavo.abilities;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import net.mitavo.symbiote.SymbioteData;
import net.mitavo.symbiote.SymbioteLogic;

/** Shared steps of the ability tests: a bonded player of a kind and level, spawned mobs, the server's view. */
public final class Kit {
    private Kit() {
    }

    /** A fresh world whose player is bonded to the kind at the level (set through the mod's data), facing +X. */
    static Console bonded(String kind, int level) {
        Console c = new Console() {
            @Override
            public void close() {
                run("sneak off", "walk off"); // the client's keys live on between worlds
                super.close();
            }
        };
        // Yaw -90 faces +X, so mobs spawned at a positive x are in front of the player.
        c.run("sneak off", "/symbiote type " + kind, "look -90 0");
        SymbioteData d = data();
        // Set straight on the data after the type command; the sync and one tick follow so the
        // change is in place before any key is pressed.
        d.setLevel(level);
        SymbioteLogic.sync(sp());
        c.run("tick");
        return c;
    }

    static ServerPlayer sp() {
        return Minecraft.m_91087_().serverPlayer();
    }

    static SymbioteData data() {
        return SymbioteData.get(sp());
    }

    static long now() {
        return sp().m_9236_().m_46467_();
    }

    /** Spawns a mob and returns it, its id read from the console output. */
    static LivingEntity spawn(Console c, String type, double x, double y, double z) {
        // The first "#" followed by digits in the spawn output is taken as the entity id.
        Matcher m = Pattern.compile("#(\\d+)").matcher(c.run("spawn " + type + " " + x + " " + y + " " + z));
        if (!m.find()) throw new AssertionError("not spawned");
        // The cast assumes the spawned type is a living mob.
        return (LivingEntity) sp().m_9236_().m_6815_(Integer.parseInt(m.group(1)));
    }

    static final int SHOTS = 8;

    /**
     * The mob shoots at the player (the console's attacked-by), arrow after arrow, until one hurts, at most
     * {@code SHOTS} arrows: the stand-in's spread lets about 1 arrow in 10 miss, so all of them miss with p < 1e-7.
     * True if one hurt.
     */
    static boolean shotUntilHurt(Console c, LivingEntity mob) {
        float health = sp().m_21223_();
        // Stops at the first arrow that lowers health. Eight shots all missing at 1 in 10 each is
        // 1e-8.
        for (int i = 0; i < SHOTS && sp().m_21223_() >= health; i++) {
            c.run("attacked-by " + mob.m_19879_(), "tick 10");
        }
        return sp().m_21223_() < health;
    }

    /** Size of a private client-side store of the mod (what the client holds to draw). */
    public static int clientStore(Class<?> owner, String field) {
        try {
            var f = owner.getDeclaredField(field);
            f.setAccessible(true);
            // Read with a null owner, so the field must be static, and it must be a Collection.
            return ((Collection<?>) f.get(null)).size();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion failures, so the test reports them.
            throw new AssertionError(e);
        }
    }
}
