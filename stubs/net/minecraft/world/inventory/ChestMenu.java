// Stand-in for Minecraft: a chest menu: the container's slots, then the player's 27 main and 9 hotbar slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(MenuType type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        for (int i = 0; i < rows * 9; i++) addSlot(new Slot(container, i));
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i));
    }

    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
