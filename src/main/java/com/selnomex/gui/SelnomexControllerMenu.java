/*
 * Handles clicks on the server for the nine-by-three pet control screen, turning each button slot
 * into a SelnomexPets call for the pet whose UUID the menu was built with. The pet is looked up
 * again and its owner checked on every button click. If the pet has left the level or has a
 * different owner, the screen closes instead of running the command.
 */
package com.selnomex.gui;

import com.selnomex.SelnomexPets;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side handler for the pet control screen. Slot numbers must match the button layout placed
 * by SelnomexGui.open.
 */
public final class SelnomexControllerMenu extends ChestMenu {
  private final UUID petId;
  public SelnomexControllerMenu(int id, Inventory inventory, Container container, UUID petId) {
    super(MenuType.GENERIC_9x3, id, inventory, container, 3);
    this.petId = petId;
  }

  @Override
  public void clicked(int slot, int button, ClickType type, Player player) {
    // Slots 0 to 26 are the chest. Any other slot, including the player's own inventory, goes to
    // the normal chest handling, while button slots never do, so their items can't be taken.
    if (slot < 0 || slot >= 27) { super.clicked(slot, button, type, player); return; }
    // Only the server acts on buttons; a client-side call does nothing.
    if (!(player instanceof ServerPlayer sp)) return;
    Entity pet = sp.level().getEntity(petId);
    if (pet == null || !sp.getUUID().equals(SelnomexPets.owner(pet))) { sp.closeContainer(); return; }
    switch (slot) {
      case 10 -> SelnomexPets.setMode(pet, "follow");
      case 12 -> SelnomexPets.setMode(pet, "stay");
      case 14 -> { SelnomexPets.setMode(pet, "attack"); SelnomexPets.attackNearestHostile(sp, pet); }
      case 16 -> SelnomexPets.setMode(pet, "defend");
      case 18 -> SelnomexPets.ability(sp, pet);
      case 20 -> { if (!SelnomexPets.tryRide(sp, pet)) sp.sendSystemMessage(Component.literal("This Selnomex must be rideable and fully grown.")); }
      case 22 -> sp.sendSystemMessage(Component.literal("Rename this Selnomex with /selnomex rename <name>."));
      case 24 -> { pet.discard(); sp.sendSystemMessage(Component.literal("Selnomex released.")); sp.closeContainer(); }
      default -> {}
    }
    // Only the four mode buttons get this confirmation message.
    if (slot == 10 || slot == 12 || slot == 14 || slot == 16) sp.sendSystemMessage(Component.literal("Selnomex command updated."));
  }
  /**
   * Returning EMPTY makes shift-click move nothing in either direction.
   */
  @Override public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }
}
