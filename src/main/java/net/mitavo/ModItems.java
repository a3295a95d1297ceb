/*
 * Declares the item and creative-tab registers for the mitavo namespace, one block item for each
 * of three blocks in ModBlocks, and a single tab that lists those items. Each supplier reads a
 * RegistryObject through get(), so it only works once the block or item it refers to has been
 * registered. The tab's contents lambda adds the items in the order core, rock, crust.
 */
package net.mitavo;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.mitavo.block.ModBlocks;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "mitavo");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "mitavo");

    public static final RegistryObject<Item> ALIEN_ROCK = ITEMS.register("alien_rock",
            () -> new BlockItem(ModBlocks.ALIEN_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Item> ALIEN_CRUST = ITEMS.register("alien_crust",
            () -> new BlockItem(ModBlocks.ALIEN_CRUST.get(), new Item.Properties()));

    public static final RegistryObject<Item> METEORITE_CORE = ITEMS.register("meteorite_core",
            () -> new BlockItem(ModBlocks.METEORITE_CORE.get(), new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<CreativeModeTab> MAIN_TAB = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.mitavo"))
                    .m_257737_(() -> new ItemStack(METEORITE_CORE.get()))
                    .m_257501_((params, output) -> {
                        output.m_246326_(METEORITE_CORE.get());
                        output.m_246326_(ALIEN_ROCK.get());
                        output.m_246326_(ALIEN_CRUST.get());
                    }).m_257652_());
}
