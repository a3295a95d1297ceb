// Stand-in of Minecraft's net.minecraft.world.item.Items (vanilla item constants).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /** Host: vanilla items by id ("minecraft:bread"). */
    public static final Map<String, Item> BY_NAME = new LinkedHashMap<>();

    /** Host constants (plain names) besides the mod's. */
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item f_41863_ = register("cobweb", new BlockItem(Blocks.f_50033_, new Item.Properties()));
    public static final Item TORCH = register("torch", new BlockItem(Blocks.TORCH, new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item BREAD = register("bread", food(5, 0.6f, false));
    public static final Item APPLE = register("apple", food(4, 0.3f, false));
    public static final Item CARROT = register("carrot", food(3, 0.6f, false));
    /**
     * This golden apple only feeds; in Minecraft eating one also gives regeneration and
     * absorption, and it can be eaten when the hunger bar is full.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", food(4, 1.2f, false));
    public static final Item BEEF = register("beef", food(3, 0.3f, true));
    public static final Item COOKED_BEEF = register("cooked_beef", food(8, 0.8f, true));
    public static final Item PORKCHOP = register("porkchop", food(3, 0.3f, true));
    public static final Item COOKED_PORKCHOP = register("cooked_porkchop", food(8, 0.8f, true));
    public static final Item COOKED_CHICKEN = register("cooked_chicken", food(6, 0.6f, true));
    /**
     * Rotten flesh here has no side effect, unlike Minecraft, where eating it often gives the
     * Hunger effect.
     */
    public static final Item ROTTEN_FLESH = register("rotten_flesh", food(4, 0.1f, true));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));

    private static Item food(int nutrition, float saturation, boolean meat) {
        return new Item(new Item.Properties().food(new FoodProperties(nutrition, saturation, meat)));
    }

    private static Item register(String name, Item item) {
        item.id = "minecraft:" + name;
        BY_NAME.put(item.id, item);
        return item;
    }

    /** Host: a vanilla item by id, with or without "minecraft:" (null if unknown). */
    public static Item byName(String name) {
        return BY_NAME.get(name.contains(":") ? name : "minecraft:" + name);
    }
}
