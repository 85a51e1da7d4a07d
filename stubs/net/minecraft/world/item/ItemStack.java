// Stand-in for Minecraft: a stack of items with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.properties.components);
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void shrink(int amount) { setCount(count - amount); }
    public void grow(int amount) { setCount(count + amount); }
    /**
     * Uses the item's default, so a max stack size component set on this stack is ignored here,
     * while the real method reads that component.
     */
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T value = get(type); return value == null ? fallback : value; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return this == EMPTY ? null : (T) components.put(type, value); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
