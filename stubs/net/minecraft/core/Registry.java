// Stand-in for Minecraft: a registry of values by id, written for this mod's calls.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
        return value;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(entries.get(id)).map(value -> new Holder.Reference<>(id, value));
    }

    /**
     * Unknown ids give null here, even for items and blocks; Minecraft's item and block registries
     * give air instead.
     */
    public T getValue(Identifier id) { return entries.get(id); }
    public boolean containsKey(Identifier id) { return entries.containsKey(id); }

    public Identifier getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Collection<T> values() { return entries.values(); }
}
