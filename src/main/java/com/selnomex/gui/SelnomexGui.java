/*
 * Builds the pet control screen: a summary item in slot 4 shows the pet's stored stats, and eight
 * command buttons sit where SelnomexControllerMenu reads them by slot. The menu receives the
 * filled container and the pet's UUID rather than the entity, so it looks the pet up again on each
 * click.
 */
package com.selnomex.gui;

import com.selnomex.SelnomexNbt;
import com.selnomex.SelnomexPets;
import com.selnomex.SelnomexSpecies;
import com.selnomex.storage.SelnomexDataAttachments;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class SelnomexGui {
  private SelnomexGui() {}

  public static void open(ServerPlayer player, Entity pet) {
    UUID id = pet.getUUID();
    SimpleContainer contents = new SimpleContainer(27);
    CompoundTag data = pet.getData(SelnomexDataAttachments.PET.get());
    int level = SelnomexPets.level(pet);
    int xp = SelnomexPets.xp(pet);
    // XP needed grows with the square of the level and is never below 1, so level 0 still divides
    // safely. Level 3, for example, needs 90.
    int needed = Math.max(1, level * level * 10);
    // The bar shows floor(10 * xp / needed) filled cells, clamped to 0..10. 45 of 90 XP fills 5
    // cells, and XP past the need still shows 10.
    int filled = Math.max(0, Math.min(10, (int) Math.floor(10D * xp / needed)));
    String bar = "§a" + "▰".repeat(filled) + "§7" + "▱".repeat(10 - filled);
    // Only a Mob has health to show; other entities show "unknown".
    String health = pet instanceof Mob mob
        ? String.format(Locale.ROOT, "%.0f / %.0f", mob.getHealth(), mob.getMaxHealth())
        : "unknown";
    // The lore lines read stage, rarity, stats, abilities and mutation straight from the pet's
    // attached tag through SelnomexNbt.
    ItemStack summary = button(Items.DRAGON_EGG, "§5" + pet.getName().getString());
    summary.set(DataComponents.LORE, new ItemLore(List.of(
        Component.literal("§7Species: §f" + SelnomexSpecies.display(SelnomexPets.species(pet))),
        Component.literal("§7Stage: §f" + SelnomexNbt.string(data, "stage")
            + " §8• §7Rarity: §d" + SelnomexNbt.string(data, "rarity")),
        Component.literal("§7Level: §f" + level + " §8• §7XP: §f" + xp + " / " + needed),
        Component.literal(bar),
        Component.literal("§7Health: §c" + health),
        Component.literal(String.format(Locale.ROOT,
            "§7Attack: §f%.1f §8• §7Defense: §f%.1f",
            SelnomexNbt.decimal(data, "attack"), SelnomexNbt.decimal(data, "defense"))),
        Component.literal(String.format(Locale.ROOT,
            "§7Speed: §f%.2f §8• §7Ability: §d%s",
            SelnomexNbt.decimal(data, "speed"), SelnomexNbt.string(data, "abilities"))),
        Component.literal("§7Status: §f" + SelnomexPets.mode(pet)
            + " §8• §7Mutation: §d" + SelnomexNbt.string(data, "mutation")))));
    contents.setItem(4, summary);
    // These slot positions must match the switch in SelnomexControllerMenu.clicked.
    contents.setItem(10, button(Items.LIME_DYE, "§aFollow"));
    contents.setItem(12, button(Items.YELLOW_DYE, "§eStay"));
    contents.setItem(14, button(Items.IRON_SWORD, "§cAttack"));
    contents.setItem(16, button(Items.SHIELD, "§9Defend"));
    contents.setItem(18, button(Items.BLAZE_POWDER, "§dUse ability"));
    contents.setItem(20, button(Items.SADDLE, "§6Ride"));
    contents.setItem(22, button(Items.NAME_TAG, "§eRename"));
    contents.setItem(24, button(Items.BARRIER, "§4Release"));
    player.openMenu(new SimpleMenuProvider(
        (syncId, inventory, owner) -> new SelnomexControllerMenu(syncId, inventory, contents, id),
        Component.literal("Selnomex • Control")));
  }

  /**
   * Gives a new item stack a custom name so it can act as a display button.
   */
  private static ItemStack button(Item item, String name) {
    ItemStack stack = new ItemStack(item);
    stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
    return stack;
  }
}
