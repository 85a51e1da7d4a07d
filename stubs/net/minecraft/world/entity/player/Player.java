// Stand-in for Minecraft: a player, with the host's actions (toss, interact, menus) and the messages it is sent.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final List<Component> messages = new ArrayList<>();
    public final AbstractContainerMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private int menuId;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override public Component getName() { return Component.literal(name); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(Inventory.slotOf(slot, inventory.getSelectedSlot())); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(Inventory.slotOf(slot, inventory.getSelectedSlot()), stack); }

    @Override public void sendSystemMessage(Component message) { messages.add(message); }
    public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }
    /** What the player has been sent, oldest first; the host's client would show it. */
    public List<Component> receivedMessages() { return messages; }

    /** Posts ItemTossEvent, as NeoForge's does, and puts the stack in the level at the player unless the toss is canceled (then null). */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level, getX(), getY() + 1.3, getZ(), stack);
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(entity, this)).isCanceled()) return null;
        level.addFreshEntity(entity);
        return entity;
    }

    /** The host's toss key: the item leaves the inventory, then drops as above; a canceled toss is gone, not given back. */
    public boolean drop(boolean fullStack) {
        ItemStack held = inventory.getSelectedItem();
        if (held.isEmpty()) return false;
        ItemStack tossed = held.copy();
        tossed.setCount(fullStack ? held.getCount() : 1);
        held.shrink(tossed.getCount());
        if (held.isEmpty()) inventory.setItem(inventory.getSelectedSlot(), ItemStack.EMPTY);
        return drop(tossed, false) != null;
    }

    /** The host's right-click on an entity: posts PlayerInteractEvent.EntityInteract. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target)).isCanceled() ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerMenu = provider.createMenu(++menuId, inventory, this);
        return OptionalInt.of(menuId);
    }

    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        containerMenu = inventoryMenu;
        menu.removed(this);
    }

    @Override protected void dropAllDeathLoot(List<ItemEntity> drops) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) drops.add(new ItemEntity(level, getX(), getY(), getZ(), inventory.getItem(i)));
        }
        inventory.clearContent();
    }

    /** A dead player stays in the level until it respawns. */
    @Override public void discard() { if (isAlive()) super.discard(); }
}
