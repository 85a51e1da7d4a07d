// Stand-in for Minecraft: a player's inventory, laid out as the host's: 36 slots, then feet, legs, chest, head, offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    /** The inventory slot that holds an equipment slot's stack. */
    static int slotOf(EquipmentSlot slot, int selected) {
        return slot == EquipmentSlot.MAINHAND ? selected : 36 + Arrays.asList(EQUIPMENT).indexOf(slot);
    }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { selected = slot; }
    public ItemStack getSelectedItem() { return items[selected]; }

    /** Merges into matching stacks, then takes the first empty main slot; false when not all fit. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (!items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack)) {
                int move = Math.min(stack.getCount(), items[i].getMaxStackSize() - items[i].getCount());
                items[i].grow(move);
                stack.shrink(move);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    public boolean contains(ItemStack stack) {
        return Arrays.stream(items).anyMatch(s -> !s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack));
    }

    public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }
}
