// Stand-in of Minecraft's net.minecraft.world.item.Rarity (how rare an item is shown).
package net.minecraft.world.item;

public enum Rarity {
    /**
     * Only EPIC here; Minecraft also has COMMON, UNCOMMON and RARE.
     */
    EPIC
}
