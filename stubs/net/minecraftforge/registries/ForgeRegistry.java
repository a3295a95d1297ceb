// Stand-in of Forge's net.minecraftforge.registries.ForgeRegistry (the map-backed IForgeRegistry implementation).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keys are compared by their "ns:path" text. Registering a key twice with another object throws; the same
 * object again is ignored. When built with a vanilla holder class name (e.g. Blocks), the first query loads
 * that class, so vanilla constants that register themselves in their static initialiser are present.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final String vanillaHolder;
    private boolean holderLoaded;
    private final Map<String, ResourceLocation> keys = new LinkedHashMap<>();
    private final Map<String, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key, String vanillaHolder) {
        this.name = key.location();
        this.vanillaHolder = vanillaHolder;
    }

    private void loadHolder() {
        if (holderLoaded || vanillaHolder == null) return;
        holderLoaded = true;
        try {
            Class.forName(vanillaHolder, true, ForgeRegistry.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // no vanilla holder class in this build: the registry holds only what is registered
        }
    }

    @Override
    public void register(String key, V value) {
        int i = key.indexOf(':');
        // Forge takes the active mod's namespace here instead of minecraft.
        register(i < 0 ? new ResourceLocation("minecraft", key)
                : new ResourceLocation(key.substring(0, i), key.substring(i + 1)), value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (key == null || value == null) throw new NullPointerException("registry " + name + ": null key or value");
        String k = key.toString();
        V old = byKey.get(k);
        if (old == value) return;
        if (old != null) {
            throw new IllegalStateException("Registry " + name + ": " + k + " is already registered to " + old);
        }
        ResourceLocation prev = byValue.get(value);
        if (prev != null) {
            throw new IllegalStateException("Registry " + name + ": " + value + " is already registered as " + prev);
        }
        keys.put(k, key);
        byKey.put(k, value);
        byValue.put(value, key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        loadHolder();
        // Unknown keys give null; Forge returns the registry's default value, such as air, if it
        // has one.
        return key == null ? null : byKey.get(key.toString());
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        loadHolder();
        // Forge likewise returns the registry's default key here.
        return byValue.get(value);
    }

    @Override
    public synchronized Collection<V> getValues() {
        loadHolder();
        return Collections.unmodifiableList(new java.util.ArrayList<>(byKey.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
