// Stand-in for Minecraft: an item and its properties, written for this mod's calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean canFitInsideContainerItems() { return true; }
    public int getDefaultMaxStackSize() { return properties.maxStackSize; }
    public Rarity rarity() { return properties.rarity; }
    @Override public Item asItem() { return this; }
    @Override public String toString() { return properties.id == null ? "item" : properties.id.identifier().toString(); }

    public static class Properties {
        ResourceKey<Item> id;
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
        /**
         * Ignores the value and only sets the stack size to 1, while the real method also sets the
         * max damage and damage components.
         */
        public Properties durability(int durability) { maxStackSize = 1; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
