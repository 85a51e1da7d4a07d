/*
 * Opens a fusion screen for the owned pets near a machine block and runs the fusion from it. open
 * collects the candidates once, nearest first, and passes them with an empty 27-slot container to
 * FusionMenu. FusionMenu fills the display slots, lets the player cycle two parent indices through
 * the list and holds a catalyst in slot 13. On close, whatever is left in slot 13 goes back to the
 * player.
 */
package com.selnomex.gui;

import com.selnomex.SelnomexPets;
import com.selnomex.SelnomexSpecies;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

public final class SelnomexFusionGui {
  private SelnomexFusionGui() {}

  public static void open(ServerPlayer player, BlockPos machine) {
    // Searches a box reaching 12 blocks out from the machine block on every side for pets owned by
    // this player, sorted by squared distance to the block centre. The UUID list stays fixed for
    // the life of the menu, so pets that arrive later don't appear.
    List<UUID> candidates = player.level()
        .getEntitiesOfClass(Mob.class, new AABB(machine).inflate(12), SelnomexPets::isPet)
        .stream()
        .filter(p -> player.getUUID().equals(SelnomexPets.owner(p)))
        .sorted(Comparator.comparingDouble(p -> p.distanceToSqr(machine.getCenter())))
        .map(Entity::getUUID)
        .toList();
    SimpleContainer inv = new SimpleContainer(27);
    player.openMenu(new SimpleMenuProvider(
        (id, inventory, owner) -> new FusionMenu(id, inventory, inv, machine, candidates, player),
        Component.literal("Selnomex Fusion Chamber")));
  }

  private static ItemStack button(Item item, String name) {
    ItemStack stack = new ItemStack(item);
    stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
    return stack;
  }

  private static final class FusionMenu extends ChestMenu {
    private final BlockPos machine;
    private final SimpleContainer contents;
    private final List<UUID> candidates;
    private final ServerPlayer owner;
    private int parentA;
    private int parentB;
    private boolean returned;

    FusionMenu(int id, Inventory inv, SimpleContainer contents, BlockPos machine,
        List<UUID> candidates, ServerPlayer owner) {
      super(MenuType.GENERIC_9x3, id, inv, contents, 3);
      this.machine = machine.immutable();
      this.contents = contents;
      this.candidates = candidates;
      this.owner = owner;
      // The parents start on the two nearest pets. With a single candidate, both indices are 0 and
      // select the same pet.
      this.parentB = candidates.size() > 1 ? 1 : 0;
      refresh();
    }

    private UUID selected(int index) {
      // floorMod keeps any index inside the list. An empty list gives null, which parentItem shows
      // as a barrier.
      return candidates.isEmpty() ? null : candidates.get(Math.floorMod(index, candidates.size()));
    }

    /**
     * Rewrites every display slot but never slot 13, so a placed catalyst survives each refresh.
     */
    private void refresh() {
      contents.setItem(4, button(Items.AMETHYST_BLOCK, "§5§lFusion Chamber"));
      contents.setItem(11, parentItem(selected(parentA), "Parent A"));
      contents.setItem(15, parentItem(selected(parentB), "Parent B"));
      contents.setItem(22, button(Items.ENCHANTED_BOOK, "§aFuse selected Selnomex"));
      contents.setItem(2, button(Items.PAPER, "§7Click a parent slot to cycle"));
      contents.setItem(6, button(Items.PAPER, "§7Both parents must be yours"));
      contents.setItem(20, button(Items.PAPER, "§ePut the catalyst in slot 13"));
      contents.setItem(24, button(Items.PAPER, "§7Failed fusions keep both pets"));
    }

    private ItemStack parentItem(UUID id, String title) {
      if (id == null) return button(Items.BARRIER, "§cNo owned Selnomex nearby");
      Entity pet = owner.level().getEntity(id);
      if (pet == null || !SelnomexPets.isPet(pet)) return button(Items.BARRIER, "§cPet unavailable");
      return button(Items.WARDEN_SPAWN_EGG, "§d" + title + ": "
          + SelnomexSpecies.display(SelnomexPets.species(pet)));
    }

    @Override
    public void clicked(int slot, int button, ClickType type, Player player) {
      // Each click moves one parent forward by one and wraps around: with three candidates it goes
      // 0, 1, 2, then back to 0.
      if (slot == 11 || slot == 15) {
        if (candidates.isEmpty()) return;
        if (slot == 11) parentA = (parentA + 1) % candidates.size();
        else parentB = (parentB + 1) % candidates.size();
        refresh();
        broadcastChanges();
        return;
      }
      if (slot == 22) {
        if (player instanceof ServerPlayer sp) {
          ItemStack catalyst = contents.getItem(13);
          // The screen closes only when fuseSelected returns true. Otherwise it stays open with
          // the same parents selected.
          if (SelnomexPets.fuseSelected(sp, machine, selected(parentA), selected(parentB), catalyst)) {
            sp.closeContainer();
          }
          broadcastChanges();
        }
        return;
      }
      if (slot == 13) {
        // Only plain pickup clicks on the server reach the chest handling here; any other click
        // type on slot 13 is ignored.
        if (type == ClickType.PICKUP && player instanceof ServerPlayer sp) {
          ItemStack carried = sp.containerMenu.getCarried();
          ItemStack existing = contents.getItem(13);
          // A non-empty carried stack must be the configured catalyst. With an empty hand the
          // player can always take from the slot.
          if (!carried.isEmpty() && !carried.is(SelnomexSpecies.fusionCatalystItem())) {
            sp.displayClientMessage(Component.literal("§cOnly the configured fusion catalyst can go in this slot."), true);
            return;
          }
          // If a different stack is already in the slot, the click is blocked, so the chest code
          // never swaps the two.
          if (!existing.isEmpty() && !carried.isEmpty()
              && !ItemStack.isSameItemSameComponents(existing, carried))
            return;
          super.clicked(slot, button, type, player);
          return;
        }
        return;
      }
      if (slot >= 0 && slot < 27) return;
      // In the player's inventory, shift-click and double-click collect are refused as well, since
      // both can move items between the two inventories.
      if (type == ClickType.QUICK_MOVE || type == ClickType.PICKUP_ALL) return;
      super.clicked(slot, button, type, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
      return ItemStack.EMPTY;
    }

    @Override
    public void removed(Player player) {
      super.removed(player);
      // The returned flag ensures the catalyst is handed back at most once, even if removed runs
      // again.
      if (returned) return;
      returned = true;
      ItemStack catalyst = contents.removeItemNoUpdate(13);
      if (catalyst.isEmpty()) return;
      // Inventory.add stores what fits; whatever can't be stored is dropped at the player.
      if (player instanceof ServerPlayer sp && !sp.getInventory().add(catalyst)) {
        sp.drop(catalyst, false);
      }
    }
  }
}
