// Stand-in for NeoForge: a registry entry that exists once its register event has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    protected DeferredHolder(Identifier id) { this.id = id; }

    void bind(T value) { this.value = value; }

    public Identifier getId() { return id; }

    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }
}
