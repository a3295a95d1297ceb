// Stand-in of Minecraft's net.minecraft.world.item.CreativeModeTab (a creative inventory tab).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {

    private CreativeModeTab(Builder b) {
    }

    public static CreativeModeTab.Builder builder() { return new Builder(); }

    public static class Builder {

        /**
         * These builder calls ignore their arguments; Minecraft's builder stores the title, icon
         * and item list.
         */
        public CreativeModeTab.Builder m_257941_(Component title) {
            return this;
        }

        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public CreativeModeTab.Builder m_257501_(DisplayItemsGenerator generator) {
            return this;
        }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    /** The parameters of a display pass (only whether the viewer has operator rights, plainly). */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface Output {
        /** Host: receives one listed stack. */
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }
}
