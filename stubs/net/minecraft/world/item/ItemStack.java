// Stand-in of Minecraft's net.minecraft.world.item.ItemStack (a count of one item kind).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** Host: the empty stack. */
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    /** Host constructor. */
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public boolean m_41614_() { return !m_41619_() && item.isEdible(); }

    /** Forge: the food of this stack for the given eater (null if not food). */
    public FoodProperties getFoodProperties(LivingEntity entity) {
        return m_41619_() ? null : item.getFoodProperties();
    }

    public void m_41774_(int n) { count -= n; }

    public ItemStack m_255036_(int n) {
        return m_41619_() ? EMPTY : new ItemStack(item, n);
    }

    /**
     * Gives an English name made from the id; Minecraft gives a translatable name or the custom
     * name.
     */
    public Component m_41786_() { return Component.m_237113_(getItem().getDisplayName()); }

    /** Host: the item (AIR when empty). */
    public Item getItem() { return m_41619_() ? Items.AIR : item; }

    /** Host. */
    public int getCount() { return m_41619_() ? 0 : count; }

    /** Host. */
    public void setCount(int count) { this.count = count; }

    /** Host. */
    public void grow(int n) { count += n; }

    /** Host. */
    public ItemStack copy() { return m_41619_() ? EMPTY : new ItemStack(item, count); }

    @Override
    public String toString() { return getCount() + " " + getItem().getId(); }
}
