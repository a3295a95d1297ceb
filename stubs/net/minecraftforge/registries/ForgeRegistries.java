// Stand-in of Forge's net.minecraftforge.registries.ForgeRegistries (the game's registries).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Each registry is a real id <-> object map. Vanilla holder classes (Blocks, Items, EntityType, BlockEntityType,
 * Attributes) are loaded on the first query of their registry, so they may register their constants there
 * (registry.register("minecraft:stone", block)) from their static initialiser.
 * Host: fireRegisterEvents(modBus) fills every DeferredRegister registered on that bus, registry by registry.
 */
public class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    // Order matters: it is the order registration fires in (blocks before the items and block entities using them).
    public static final IForgeRegistry<Block> BLOCKS = make("block", "net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<Item> ITEMS = make("item", "net.minecraft.world.item.Items");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("attribute", "net.minecraft.world.entity.ai.attributes.Attributes");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type", "net.minecraft.world.entity.EntityType");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type", "net.minecraft.world.level.block.entity.BlockEntityType");

    private static <T> IForgeRegistry<T> make(String name, String vanillaHolder) {
        ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", name));
        ForgeRegistry<T> reg = new ForgeRegistry<>(key, vanillaHolder);
        REGISTRIES.put(key, reg);
        return reg;
    }

    /** Host: the registry named by a registry key (e.g. Registries.f_279569_); made on first use, after the ones above. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> IForgeRegistry<T> forKey(ResourceKey<? extends Registry<T>> key) {
        IForgeRegistry<?> reg = REGISTRIES.get(key);
        if (reg == null) {
            reg = new ForgeRegistry<>((ResourceKey<Registry<T>>) key, null);
            REGISTRIES.put(key, reg);
        }
        return (IForgeRegistry<T>) reg;
    }

    /** Host: every registry, in registration order. */
    public static synchronized List<IForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    /** Host: posts a RegisterEvent for each registry, in order, on the given (mod) bus. */
    public static void fireRegisterEvents(IEventBus modBus) {
        for (IForgeRegistry<?> reg : all()) {
            modBus.post(new RegisterEvent(reg));
        }
    }
}
