// Stand-in of Minecraft's net.minecraft.world.item.Item (an item kind).
package net.minecraft.world.item;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final FoodProperties food;
    private final int maxStackSize;
    /** Host: the id ("minecraft:bread"); set by Items for vanilla items, else looked up in the Forge registry. */
    String id;

    public Item(Item.Properties props) {
        this.food = props.food;
        this.maxStackSize = props.maxStackSize;
    }

    @Override
    public Item m_5456_() { return this; }

    /** Host: the food this item gives, or null. */
    public FoodProperties getFoodProperties() { return food; }

    /** Host. */
    public boolean isEdible() { return food != null; }

    /** Host. */
    public int getMaxStackSize() { return maxStackSize; }

    /** Host: the registry id, e.g. "minecraft:bread" or "mitavo:meteorite_core" ("?" if unregistered). */
    public String getId() {
        if (id == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            if (key != null) id = key.toString();
        }
        return id == null ? "?" : id;
    }

    /** Host: an English display name made from the id ("cooked_beef" -> "Cooked Beef"). */
    public String getDisplayName() {
        String path = getId();
        path = path.substring(path.indexOf(':') + 1);
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
        }
        return sb.toString();
    }

    @Override
    public String toString() { return getId(); }

    public static class Properties {
        FoodProperties food;
        int maxStackSize = 64;

        public Properties() {
        }

        /**
         * Rarity is ignored in this stub; Minecraft keeps it for the name colour.
         */
        public Item.Properties m_41497_(Rarity rarity) {
            return this;
        }

        /** Host: makes the item edible. */
        public Item.Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
