/*
 * Checks pet orders, riding, abilities, the pet and fusion menus, and the admin subcommands, each
 * job on a fresh server. Command replies and chat are compared with every § colour pair stripped.
 * Menu buttons are pressed by simulating a left pickup click on a slot index of the open
 * container. Helpers place pets at chosen spots, so which owned pet is nearest the issuing player
 * decides which one a command acts on.
 */
package com.selnomex;

import static org.junit.jupiter.api.Assertions.*;

import com.selnomex.gui.SelnomexGui;
import com.selnomex.item.SelnomexItems;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PetControlJobsTest extends HostTestBase {
    /**
     * Removes "§" together with the character after it, leaving plain text for comparison; the
     * same applies in heard.
     */
    String cmd(ServerPlayer p, String line) { return run(p, "/selnomex " + line).replaceAll("§.", ""); }
    String heard(ServerPlayer p) { return said(p).replaceAll("§.", ""); }
    Mob at(Mob m, double x, double z) { m.setPos(x, 64, z); return m; }
    /**
     * A vanilla zombie at height 64 and z 0.5, used as a hostile target.
     */
    Mob zombie(double x) { Mob m = (Mob) BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace("zombie")).create(level, EntitySpawnReason.MOB_SUMMONED); level.addFreshEntity(at(m, x, 0.5)); return m; }
    /**
     * Left-button pickup click on the slot by that player, the path a real menu click takes.
     */
    void click(ServerPlayer p, int slot) { p.containerMenu.clicked(slot, 0, ClickType.PICKUP, p); }
    /**
     * Custom name of a slot in the admin's open menu, codes stripped; it fails if that item has no
     * custom name.
     */
    String slot(int i) { return steve.containerMenu.getSlot(i).getItem().get(DataComponents.CUSTOM_NAME).getString().replaceAll("§.", ""); }
    BlockState chamber() { return SelnomexItems.FUSION_CHAMBER.get().defaultBlockState(); }
    String mode(Entity e) { return SelnomexPets.mode(e); }
    String stage(Entity e) { return data(e).getStringOr("stage", ""); }

    @Test void job10_ordersSetModeAttackTargetsHostileOrOtherOwnersPetNeverOwn() {
        // The warden stands at x 1.5, one block from the admin, and the owned blaze at -1.5, two
        // blocks away, so orders reach the warden. The rival's guardian is at 4.5 and the zombie
        // at -4.5.
        Mob pet = pet("warden", steve), other = at(pet("guardian", alex), 4.5, 0.5), z = zombie(-4.5);
        at(pet("blaze", steve), -1.5, 0.5);
        for (String m : new String[] {"defend", "stay"}) { assertEquals("Warden set to " + m + ".", cmd(steve, m)); assertEquals(m, mode(pet)); }
        // "return" sets follow mode.
        assertEquals("Warden set to follow.", cmd(steve, "return"));
        assertEquals("follow", mode(pet));
        // Attack picks the rival's guardian, 3 blocks from the warden, and also stores its UUID
        // under target in the pet data. Once the guardian is gone, a new attack picks the zombie 6
        // blocks away. The admin's own blaze is never picked.
        assertEquals("Warden set to attack.", cmd(steve, "attack"));
        assertSame(other, pet.getTarget());
        assertEquals(other.getUUID(), SelnomexNbt.uuid(data(pet), "target"));
        other.discard();
        cmd(steve, "attack");
        assertSame(z, pet.getTarget());
        // The non-admin stands near the warden but owns no pet, so its order is refused and the
        // mode stays attack.
        alex.setPos(1.5, 64, -1.5);
        assertEquals("No owned Selnomex nearby.", cmd(alex, "stay"));
        assertEquals("attack", mode(pet));
    }

    @Test void job11_rideOwnerMountsAdultRideablePetWithRefusals() {
        // Refusals come in this order. An adult evoker cannot be ridden at all. A young warden is
        // refused for age. After admin grow makes it adult, a non-owner is still refused, and the
        // owner mounts with no reply.
        Mob evoker = pet("evoker", steve);
        data(evoker).putString("stage", "adult");
        assertEquals("This species cannot be ridden.", cmd(steve, "ride"));
        evoker.discard();
        Mob pet = pet("warden", steve);
        data(pet).putString("stage", "young");
        assertEquals("Your Selnomex must be an adult before you can ride it.", cmd(steve, "ride"));
        cmd(steve, "admin grow");
        alex.setPos(1.5, 64, -1.5);
        assertEquals("No owned Selnomex selected.", cmd(alex, "ride"));
        assertNull(alex.getVehicle());
        assertEquals("", cmd(steve, "ride"));
        assertSame(pet, steve.getVehicle());
    }

    @Test void job12_abilityHurtsFoesInRadiusGrowsWithLevelRechargesAndCycles() {
        // The blaze is the admin's and the guardian the rival's. A baby cannot use abilities.
        // After it is made adult with sonic_boom and wither_skulls, a name outside that list is
        // rejected. The first use costs the zombie and the rival pet 12.15 each and pushes the
        // zombie along +X, away from the warden. The admin's blaze is untouched, and an immediate
        // retry is refused.
        Mob pet = pet("warden", steve), own = at(pet("blaze", steve), -1.5, 0.5), foe = at(pet("guardian", alex), 1.5, -2.5), z = zombie(3.5);
        assertEquals("This Selnomex is too young to use its ability.", cmd(steve, "ability"));
        data(pet).putString("stage", "adult");
        data(pet).putString("abilities", "sonic_boom,wither_skulls");
        assertEquals("That ability is not known by this Selnomex.", cmd(steve, "ability fire_burst"));
        cmd(steve, "attack");
        float foeHp = foe.getHealth(), ownHp = own.getHealth();
        cmd(steve, "ability");
        assertEquals(20 - 12.15, z.getHealth(), 1e-3);
        assertTrue(z.getDeltaMovement().x > 0);
        assertEquals(foeHp - 12.15, foe.getHealth(), 1e-3);
        assertEquals(ownHp, own.getHealth());
        assertEquals("Ability is recharging.", cmd(steve, "ability"));
        // After 200 ticks the recharge is over and the zombie is reset to full health at x 3.5. At
        // level 21, the next plain use deals 11.15 and withers. That matches wither_skulls, the
        // second listed ability, rather than a repeat of the first.
        tick(200);
        at(z, 3.5, 0.5).setDeltaMovement(Vec3.ZERO);
        z.setHealth(20);
        cmd(steve, "admin level 21");
        assertEquals("", cmd(steve, "ability"));
        assertEquals(20 - 11.15, z.getHealth(), 1e-3);
        assertTrue(z.hasEffect(MobEffects.WITHER));
    }

    @Test void abilityHurtsHostileMobInRadiusOutsideAttackMode() {
        // Even in follow mode, an adult's ability hurts a zombie 2 blocks off for the same 12.15.
        Mob pet = pet("warden", steve), z = zombie(3.5);
        data(pet).putString("stage", "adult");
        cmd(steve, "ability");
        assertEquals(20 - 12.15, z.getHealth(), 1e-3);
    }

    @Test void job13_guiShowsStatsButtonsControlPetOthersClickCloses() {
        Mob pet = pet("warden", steve), z = zombie(3.5);
        // Slot 4's lore shows the stats: 198 / 198 health is 110 × 1.8. Slots 12, 16, 10 and 14
        // set stay, defend, follow and attack in that order, each confirmed once in chat. Attack
        // takes the zombie as target.
        assertEquals("No owned Selnomex nearby.", cmd(alex, "gui"));
        cmd(steve, "gui");
        String lore = steve.containerMenu.getSlot(4).getItem().get(DataComponents.LORE).lines().stream().map(Component::getString).collect(Collectors.joining("\n")).replaceAll("§.", "");
        for (String s : new String[] {"Species: Warden", "Level: 1", "XP: 0 / 10", "Health: 198 / 198", "Status: follow"}) assertTrue(lore.contains(s), lore);
        int[] slots = {12, 16, 10, 14};
        String[] modes = {"stay", "defend", "follow", "attack"};
        for (int i = 0; i < 4; i++) { click(steve, slots[i]); assertEquals(modes[i], mode(pet)); }
        assertSame(z, pet.getTarget());
        assertEquals("Selnomex command updated.\n".repeat(4).strip(), heard(steve));
        // Slot 18 tries the ability and is refused for a baby; slot 22 only points to the rename
        // command. Once adult, slot 20 mounts the owner.
        click(steve, 18);
        click(steve, 22);
        assertEquals("This Selnomex is too young to use its ability.\nRename this Selnomex with /selnomex rename <name>.", heard(steve));
        data(pet).putString("stage", "adult");
        click(steve, 20);
        assertSame(pet, steve.getVehicle());
        // A menu on someone else's pet closes on the first click and leaves the mode unchanged.
        SelnomexGui.open(alex, pet);
        click(alex, 12);
        assertSame(alex.inventoryMenu, alex.containerMenu);
        assertEquals("attack", mode(pet));
        // Slot 24 releases the pet: it is removed, the menu closes and one message confirms it.
        click(steve, 24);
        assertTrue(pet.isRemoved());
        assertSame(steve.inventoryMenu, steve.containerMenu);
        assertEquals("Selnomex released.", heard(steve));
    }

    @Test void job14_fusionCommandOpensNearestChamberElseHintBlockOpensItsMenu() {
        // With only the chamber at x 5 and no pet around, the command sends the placement hint and
        // opens nothing.
        level.setBlock(new BlockPos(5, 64, 0), chamber(), 3);
        assertEquals("Place a Fusion Chamber nearby, then open its menu.", cmd(steve, "fusion"));
        assertSame(steve.inventoryMenu, steve.containerMenu);
        // Chambers are added at x 3 and x -4, and the warden is placed at x 15.5. The command now
        // opens a menu with the warden as parent A. Using the x -4 chamber directly opens its own
        // menu, which finds no owned pet near it; the warden is about 19 blocks away.
        BlockPos b = new BlockPos(-4, 64, 0);
        level.setBlock(new BlockPos(3, 64, 0), chamber(), 3);
        level.setBlock(b, chamber(), 3);
        at(pet("warden", steve), 15.5, 0.5);
        cmd(steve, "fusion");
        assertEquals("Fusion Chamber", slot(4));
        assertEquals("Parent A: Warden", slot(11));
        steve.closeContainer();
        level.getBlockState(b).useWithoutItem(level, steve, new BlockHitResult(new Vec3(-3.5, 64.5, 0.5), b));
        assertEquals("Fusion Chamber", slot(4));
        assertEquals("No owned Selnomex nearby", slot(11));
    }

    @Test void job15_fusionMenuCyclesTakesOnlyShardFusesOrFailsByChance() {
        // The warden and ender dragon near the chamber fill parents A and B. Parent B then cycles
        // ender dragon, guardian, warden and back to ender dragon. The admin's wither 18 blocks
        // away and the rival's wither beside the chamber are never offered.
        level.setBlock(new BlockPos(2, 64, 2), chamber(), 3);
        Mob w = at(pet("warden", steve), 2.5, 3.5), d = at(pet("ender_dragon", steve), 4.5, 2.5);
        at(pet("guardian", steve), 5.5, 3.5);
        at(pet("wither", steve), 2.5, 20.5);
        at(pet("wither", alex), 2.5, 1.5);
        cmd(steve, "fusion");
        assertEquals("Parent A: Warden", slot(11));
        assertEquals("Parent B: Ender dragon", slot(15));
        click(steve, 15);
        assertEquals("Parent B: Guardian", slot(15));
        // A guardian cannot fuse with a warden, and fusing without a catalyst names the required
        // item.
        click(steve, 22);
        assertEquals("Those species cannot fuse.", heard(steve));
        click(steve, 15);
        assertEquals("Parent B: Warden", slot(15));
        click(steve, 15);
        click(steve, 22);
        // Slot 13 refuses a bone and stays empty, but accepts the shard stack as the very same
        // object.
        assertEquals("Fusion requires minecraft:amethyst_shard in the catalyst slot.", heard(steve));
        steve.containerMenu.setCarried(new ItemStack(Items.BONE));
        click(steve, 13);
        assertEquals("Only the configured fusion catalyst can go in this slot.", heard(steve));
        assertTrue(steve.containerMenu.getSlot(13).getItem().isEmpty());
        ItemStack shards = new ItemStack(Items.AMETHYST_SHARD, 3);
        steve.containerMenu.setCarried(shards);
        click(steve, 13);
        assertSame(shards, steve.containerMenu.getSlot(13).getItem());
        // With the world random seeded at 2401 the roll fails: one shard is used, 3 to 2, and both
        // parents survive. The chamber then refuses until 24000 ticks pass. Seeded at 0, the roll
        // succeeds, removes both parents and closes the menu.
        level.random.setSeed(2401);
        click(steve, 22);
        assertEquals("Fusion failed; the parents are unharmed.", heard(steve));
        assertEquals(2, shards.getCount());
        assertFalse(w.isRemoved() || d.isRemoved());
        click(steve, 22);
        assertEquals("Fusion chamber is recharging.", heard(steve));
        tick(24000);
        said(steve);
        level.random.setSeed(0);
        click(steve, 22);
        assertEquals("Fusion complete: Void dragon egg created.", heard(steve));
        assertTrue(w.isRemoved() && d.isRemoved());
        assertSame(steve.inventoryMenu, steve.containerMenu);
        // The egg lands in slot 0 and the one shard left goes to slot 1. The egg's data records
        // void_dragon, generation 1, both parents' stored ids, attack 17.0, health 195.0, and the
        // abilities sonic_boom and dragon_breath.
        CompoundTag e = steve.getInventory().getItem(0).get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals("void_dragon 1 " + SelnomexNbt.uuid(data(w), "id") + "/" + SelnomexNbt.uuid(data(d), "id") + " 17.0 195.0 sonic_boom,dragon_breath",
                e.getStringOr("species", "") + " " + e.getIntOr("generation", 0) + " " + e.getStringOr("parent_a", "") + "/" + e.getStringOr("parent_b", "")
                        + " " + e.getDoubleOr("inherited_attack", 0) + " " + e.getDoubleOr("inherited_health", 0) + " " + e.getStringOr("inherited_abilities", ""));
        assertEquals("1 " + Items.AMETHYST_SHARD, steve.getInventory().getItem(1).toString());
    }

    @Test void job16_debugShowsNearestOwnedPetToAdminsOnly() {
        // Debug reports the admin's nearest owned pet. The rival's blaze 1 block away is skipped,
        // and the void_dragon 3 blocks away beats the warden 9 away. It shows the generation 2 and
        // parents pa/pb given at spawn, with the ability void_roar. The non-admin gets no report.
        assertEquals("No owned pet.", cmd(steve, "debug"));
        at(pet("blaze", alex), 0.5, 1.5);
        Entity p = SelnomexPets.spawn(level, new Vec3(3.5, 64, 0.5), "void_dragon", steve.getUUID(), "", "none", 2, "pa", "pb");
        at(pet("warden", steve), 9.5, 0.5);
        assertEquals("Pet UUID=" + SelnomexNbt.uuid(data(p), "id") + " owner=" + steve.getUUID() + " gen=2 parents=pa/pb ability=void_roar", cmd(steve, "debug"));
        assertFalse(cmd(alex, "debug").contains("Pet UUID"));
    }

    @Test void job17_adminChangesNearestPetAndKillCounts() {
        // Admin changes hit the warden nearest the admin, and the owned blaze 9 blocks off stays
        // level 1 and a baby. Attackstat sets both the stored attack and the attribute; healthstat
        // sets maximum and current health to 500. The non-admin's grow and setkills change
        // nothing.
        Mob pet = pet("warden", steve), far = at(pet("blaze", steve), 9.5, 0.5), a = pet("guardian", alex);
        assertEquals("Pet level updated.", cmd(steve, "admin level 7"));
        cmd(steve, "admin grow");
        cmd(steve, "admin attackstat 30");
        cmd(steve, "admin healthstat 500");
        assertEquals("7 adult 30.0 30.0 500.0 500.0", SelnomexPets.level(pet) + " " + stage(pet) + " " + data(pet).getDoubleOr("attack", 0) + " "
                + pet.getAttribute(Attributes.ATTACK_DAMAGE).getValue() + " " + pet.getMaxHealth() + " " + pet.getHealth());
        assertEquals("1 baby", SelnomexPets.level(far) + " " + stage(far));
        cmd(alex, "admin grow");
        assertEquals("baby", stage(a));
        cmd(steve, "admin remove");
        assertTrue(pet.isRemoved());
        assertFalse(far.isRemoved());
        assertEquals("Set Alex player kills to 5.", cmd(steve, "admin setkills Alex 5"));
        cmd(alex, "admin setkills Alex 9");
        assertEquals("Alex has 5 player kills.", cmd(steve, "kills Alex"));
        cmd(steve, "admin resetkills Alex");
        assertEquals("Alex has 0 player kills.", cmd(steve, "kills Alex"));
    }
}
