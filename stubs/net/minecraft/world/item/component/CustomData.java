// Stand-in for Minecraft: an item stack's custom NBT data; the stack holds its own copy.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) { this.tag = tag; }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    /** Edits a copy of the stack's data and sets it back on the stack. */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> edit) {
        CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag();
        edit.accept(tag);
        stack.set(type, new CustomData(tag));
    }

    public CompoundTag copyTag() { return tag.copy(); }
    @Override public boolean equals(Object o) { return o instanceof CustomData d && d.tag.equals(tag); }
    @Override public int hashCode() { return tag.hashCode(); }
}
