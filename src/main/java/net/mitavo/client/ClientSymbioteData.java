/*
 * Keeps the last symbiote tag given to set and rebuilds SymbioteData from it on each get.
 */
package net.mitavo.client;

import net.minecraft.nbt.CompoundTag;
import net.mitavo.symbiote.SymbioteData;

public class ClientSymbioteData {
    private static CompoundTag tag = new CompoundTag();

    public static void set(CompoundTag t) { tag = t; }

    public static SymbioteData get() { return SymbioteData.fromTag(tag); }
}
