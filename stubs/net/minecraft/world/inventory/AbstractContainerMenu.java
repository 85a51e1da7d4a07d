// Stand-in for Minecraft: a menu's slots, carried stack and clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType type, int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void broadcastChanges() {}

    public abstract ItemStack quickMoveStack(Player player, int index);

    /** PICKUP takes, places, merges or swaps with the carried stack (outside the menu it drops it); QUICK_MOVE calls quickMoveStack. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.QUICK_MOVE && slotId >= 0) quickMoveStack(player, slotId);
        if (type != ClickType.PICKUP) return;
        if (slotId < 0) {
            player.drop(carried, true);
            carried = ItemStack.EMPTY;
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (!inSlot.isEmpty() && !carried.isEmpty() && ItemStack.isSameItemSameComponents(inSlot, carried)) {
            int move = Math.min(carried.getCount(), inSlot.getMaxStackSize() - inSlot.getCount());
            inSlot.grow(move);
            carried.shrink(move);
            if (carried.isEmpty()) carried = ItemStack.EMPTY;
        } else {
            slot.set(carried);
            carried = inSlot;
        }
    }

    /** Gives a carried stack back to the player, or drops it when the inventory is full. */
    public void removed(Player player) {
        if (!carried.isEmpty() && !player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }
}
