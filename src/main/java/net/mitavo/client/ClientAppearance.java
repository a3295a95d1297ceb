/*
 * Keeps a client-side map from entity id to the symbiote Look (type, level, rejecting flag) last
 * reported for that entity. set stores an entry or removes it depending on bonded, and get returns
 * null for ids with no entry.
 */
package net.mitavo.client;

import java.util.HashMap;
import java.util.Map;

import net.mitavo.symbiote.SymbioteType;

/** Client-side cache: which player wears what kind of symbiote. */
public class ClientAppearance {

    public record Look(SymbioteType type, int level, boolean rejecting) {}

    private static final Map<Integer, Look> LOOKS = new HashMap<>();

    public static void set(int entityId, boolean bonded, int type, int level, boolean rejecting) {
        // The type arrives as an ordinal and is turned back into a SymbioteType with byOrdinal.
        if (!bonded) LOOKS.remove(entityId);
        else LOOKS.put(entityId, new Look(SymbioteType.byOrdinal(type), level, rejecting));
    }

    public static Look get(int entityId) { return LOOKS.get(entityId); }

    public static void clear() { LOOKS.clear(); }
}
