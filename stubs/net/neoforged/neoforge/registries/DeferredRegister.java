// Stand-in for NeoForge: creates its entries from their suppliers when the registry's RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/**
 * Entries added after registration, or twice under one name, raise no error here, unlike NeoForge,
 * which throws.
 */
public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String namespace) { this.registry = registry; this.namespace = namespace; }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name)), supplier);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> supplier) {
        entries.put(holder, supplier);
        return holder;
    }

    /**
     * A second call adds a second listener; NeoForge throws instead.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() == registry) entries.forEach(this::create);
        });
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void create(DeferredHolder<T, I> holder, Supplier<? extends T> supplier) {
        holder.bind(Registry.register(registry, holder.getId(), (I) supplier.get()));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(BuiltInRegistries.ITEM, namespace); }

        @Override public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return add(new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace(), name)), supplier);
        }
    }

    String namespace() { return namespace; }
}
