// Stand-in of Forge's net.minecraftforge.registries.IForgeRegistry (a registry: id <-> object, both ways).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {

    /** Registers under "ns:path", or "minecraft:path" when the key has no namespace. */
    void register(String key, V value);

    void register(ResourceLocation key, V value);

    /** null when nothing is registered under the key. */
    V getValue(ResourceLocation key);

    /** null when the value is not registered. */
    ResourceLocation getKey(V value);

    /** In registration order. */
    Collection<V> getValues();
}
