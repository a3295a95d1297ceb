// Stand-in of Minecraft's net.minecraft.world.entity.player.Inventory (a player's 36 item slots; slots 0-8 are the hotbar).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** Host: the number of main slots. */
    public static final int SIZE = 36;

    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    public int selected;

    /** Host constructor. */
    public Inventory(Player player) {
    }

    /**
     * Host: puts the stack in: first onto stacks of the same item (up to the item's stack size), then into empty
     * slots. The given stack shrinks by what was taken; returns whether all of it went in.
     */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.getItem();
        int max = Math.max(1, item.getMaxStackSize());
        for (int i = 0; i < SIZE && stack.getCount() > 0; i++) {
            ItemStack s = f_35974_.get(i);
            // Matches on item only; Minecraft also requires equal tags and tries the selected slot
            // first.
            if (!s.m_41619_() && s.getItem() == item && s.getCount() < max) {
                int move = Math.min(max - s.getCount(), stack.getCount());
                s.grow(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < SIZE && stack.getCount() > 0; i++) {
            if (f_35974_.get(i).m_41619_()) {
                int move = Math.min(max, stack.getCount());
                ItemStack put = stack.copy();
                put.setCount(move);
                f_35974_.set(i, put);
                stack.m_41774_(move);
            }
        }
        return stack.getCount() <= 0;
    }

    /** Host: the first slot holding the item, or -1. */
    public int findSlot(Item item) {
        for (int i = 0; i < SIZE; i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && s.getItem() == item) return i;
        }
        return -1;
    }
}
