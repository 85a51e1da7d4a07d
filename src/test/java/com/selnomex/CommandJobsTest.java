/*
 * Drives the /selnomex command tree on a server loaded the way the host loads it, issuing commands
 * as an admin at permission level 2 and as a non-admin, and checks the exact text each player is
 * sent. Each job starts a new server in its own temporary world, so kill counts, pets and
 * inventories start from nothing. Replies are compared verbatim, section-sign colour codes
 * included. Two helpers support the checks: one reads tab completions from the dispatcher, and the
 * other gathers pets around the admin.
 */
package com.selnomex;

import static com.selnomex.SelnomexPets.owner;
import static com.selnomex.item.SelnomexItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class CommandJobsTest extends HostTestBase {
    /**
     * Builds an id in the selnomex namespace, used to look up what loading registered.
     */
    static Identifier sel(String path) { return Identifier.fromNamespaceAndPath("selnomex", path); }

    /**
     * Parses the line as typed without a leading slash, using this player's source, so suggestions
     * depend on that player's permissions. The join waits for the completion future, so the
     * returned texts are complete and in the dispatcher's order.
     */
    List<String> suggest(ServerPlayer p, String line) {
        var d = server.getCommands().getDispatcher();
        return d.getCompletionSuggestions(d.parse(line, p.createCommandSourceStack())).join().getList().stream().map(s -> s.getText()).toList();
    }

    /**
     * Every mob the mod counts as a pet inside the admin's bounding box grown 8 blocks each way;
     * owned and unowned pets are both included.
     */
    List<Mob> pets() { return level.getEntitiesOfClass(Mob.class, steve.getBoundingBox().inflate(8), SelnomexPets::isPet); }

    @Test void job01_loadingRegistersItemsBlockAttachmentsTabAndCommands() {
        String[] ids = {"boss_egg", "dragon_scale", "echo_core", "champions_crown", "dragon_scale_blade", "fusion_chamber"};
        List<Item> items = List.of(BOSS_EGG.get(), DRAGON_SCALE.get(), ECHO_CORE.get(), CHAMPIONS_CROWN.get(), DRAGON_SCALE_BLADE.get(), FUSION_CHAMBER_ITEM.get());
        // Each id must resolve to the very instance the mod holds, not just an equal item; the
        // message names the id that failed.
        for (int i = 0; i < ids.length; i++) assertSame(items.get(i), BuiltInRegistries.ITEM.getValue(sel(ids[i])), ids[i]);
        assertSame(FUSION_CHAMBER.get(), BuiltInRegistries.BLOCK.getValue(sel("fusion_chamber")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.getValue(sel("pet")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.getValue(sel("player")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(sel("selnomex"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> shown = tab.getDisplayItems();
        // The tab must open with one boss egg per species, 17 of them, whose species tags follow
        // the order keys() gives. The filter keeps only eggs, so any non-egg among the first 17
        // breaks the equality. The five stacks after those must be the other items in registration
        // order, 17 + 5 = 22 in all.
        int n = SelnomexSpecies.keys().size();
        assertEquals(17, n);
        assertEquals(new ArrayList<>(SelnomexSpecies.keys()), shown.subList(0, n).stream().filter(s -> s.is(BOSS_EGG.get()))
                .map(s -> s.get(DataComponents.CUSTOM_DATA).copyTag().getStringOr("species", "")).toList());
        assertEquals(items.subList(1, 6), shown.subList(n, shown.size()).stream().map(ItemStack::getItem).toList());
        // Even the non-admin gets the controller header from the bare command.
        assertTrue(run(alex, "/selnomex").startsWith("§6§lSelnomex Controller"));
    }

    @Test void job02_helpListsCommandsAndTamingHint() {
        String help = run(alex, "/selnomex help");
        assertEquals(help, run(alex, "/selnomex"));
        String[] lines = help.split("\n");
        assertEquals(13, lines.length);
        assertEquals("§6§lSelnomex Controller", lines[0]);
        assertTrue(help.contains("§e/selnomex info\n§e/selnomex tamingitem\n") && help.contains("§e/selnomex rename <name>\n§e/selnomex fusion\n§e/selnomex gui"));
        assertEquals("§7Default taming item: §6Golden Carrot§7. Hold one and right-click an untamed Selnomex.", lines[12]);
    }

    @Test void job03_listAllSpeciesAndTamingItem() {
        String list = run(alex, "/selnomex list");
        // The species list is one line of 17 comma-separated ids: it begins with the four shown
        // and ends with storm_phoenix and steam_titan.
        assertTrue(list.startsWith("§6Selnomex species: §fender_dragon, wither, warden, elder_guardian,"), list);
        assertTrue(list.endsWith(", storm_phoenix, steam_titan"));
        assertEquals(17, list.split(", ").length);
        assertEquals("§eDefault taming item: §6Golden Carrot§e (minecraft:golden_carrot). Hold one and right-click an untamed Selnomex.", run(alex, "/selnomex tamingitem"));
    }

    @Test void job04_championAndKillsRankTopTen() {
        // With no kills recorded, the champion reads Nobody with 0 kills and the leaderboard is
        // only its header.
        assertEquals("§6👑 CHAMPION\n§ePlayer: Nobody\n§eKills: 0", run(alex, "/selnomex champion"));
        assertEquals("§6👑 Player Kill Leaderboard", run(alex, "/selnomex kills"));
        // Players P0 to P10 join with kills 1 to 11, and the non-admin is set to 20, so 12 players
        // hold kills. The board keeps its header plus the top ten (11 lines): 20 first, then P10
        // with 11 down to P2 with 3 in tenth place. That leaves P1 and P0 off the board.
        for (int i = 0; i < 11; i++) { join("P" + i, 0, 0.5, 9.5); run(steve, "/selnomex admin setkills P" + i + " " + (i + 1)); }
        run(steve, "/selnomex admin setkills Alex 20");
        assertEquals("§6👑 CHAMPION\n§ePlayer: Alex\n§eKills: 20", run(steve, "/selnomex champion"));
        String[] board = run(steve, "/selnomex kills").split("\n");
        assertEquals(11, board.length);
        assertEquals("§e1. Alex — 20", board[1]);
        assertEquals("§e2. P10 — 11", board[2]);
        assertEquals("§e10. P2 — 3", board[10]);
        // Anyone may look up one player's count; P4 was set to 4 + 1 = 5, and a player with no
        // record reads 0.
        assertEquals("§eP4 has 5 player kills.", run(alex, "/selnomex kills P4"));
        assertEquals("§eSteve has 0 player kills.", run(alex, "/selnomex kills Steve"));
    }

    @Test void job05_giveEggNamedEggWithRarityOrDroppedWhenFull() {
        // The egg lands in the first empty slot, 0. Its name is the species display name with a
        // star. Its data pairs warden with MYTHIC rarity.
        assertEquals("§aGave Alex a Warden egg.", run(steve, "/selnomex giveegg Alex warden"));
        ItemStack egg = alex.getInventory().getItem(0);
        assertTrue(egg.is(BOSS_EGG.get()));
        assertEquals("✦ Warden Egg", egg.get(DataComponents.CUSTOM_NAME).getString());
        var tag = egg.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals("warden|MYTHIC", tag.getStringOr("species", "") + "|" + tag.getStringOr("rarity", ""));
        // An unknown species gives nothing. A non-admin's giveegg is refused, so slot 1 stays
        // empty after both attempts.
        assertEquals("Unknown species.", run(steve, "/selnomex giveegg Alex nessie"));
        assertTrue(alex.getInventory().getItem(1).isEmpty());
        assertFalse(run(alex, "/selnomex giveegg Alex warden").contains("Gave"));
        assertTrue(alex.getInventory().getItem(1).isEmpty());
        // Slots 1 to 35 hold full bone stacks and slot 0 holds the warden egg, so there is no
        // room. The blaze egg must then appear as exactly one dropped item within 3 blocks of the
        // receiver.
        for (int i = 1; i < 36; i++) alex.getInventory().setItem(i, new ItemStack(Items.BONE, 64));
        run(steve, "/selnomex giveegg Alex blaze");
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, alex.getBoundingBox().inflate(3), e -> e.getItem().is(BOSS_EGG.get())
                && e.getItem().get(DataComponents.CUSTOM_NAME).getString().equals("✦ Blaze Egg")).size() == 1);
        // Suggestions are filtered by prefix: "wi" yields wither and wither_dragon. For "g" the
        // admin sees giveegg and gui, but the non-admin only gui.
        assertEquals(List.of("wither", "wither_dragon"), suggest(steve, "selnomex giveegg Alex wi"));
        assertEquals(List.of("giveegg", "gui"), suggest(steve, "selnomex g"));
        assertEquals(List.of("gui"), suggest(alex, "selnomex g"));
    }

    @Test void job06_spawnOwnedBabyWithRarityScaledHealth() {
        // The pet is owned by the admin, starts as a baby, and stands one block along +X from x
        // 0.5, at 1.5. Its health is the warden's 110 scaled by 1.8, giving 198 for both maximum
        // and current.
        run(steve, "/selnomex spawn warden");
        Mob pet = pets().get(0);
        assertEquals(steve.getUUID(), owner(pet));
        assertEquals("warden|baby", data(pet).getStringOr("species", "") + "|" + data(pet).getStringOr("stage", ""));
        assertEquals(1.5, pet.getX(), 1e-9);
        assertEquals(110 * 1.8, pet.getMaxHealth(), 1e-3);
        assertEquals(110 * 1.8, pet.getHealth(), 1e-3);
        // An unknown species spawns nothing, so one pet remains. A non-admin's spawn gets some
        // reply but leaves no pet within 8 blocks of it.
        assertEquals("Unknown species.", run(steve, "/selnomex spawn nessie"));
        assertEquals(1, pets().size());
        assertFalse(run(alex, "/selnomex spawn warden").isEmpty());
        assertTrue(level.getEntitiesOfClass(Mob.class, alex.getBoundingBox().inflate(8), SelnomexPets::isPet).isEmpty());
    }

    @Test void job07_infoShowsPetStatsOrHint() {
        pet("guardian", steve);
        // Info describes the admin's nearby pet on one line: name, species id, level 1, 0 XP, baby
        // stage, 39 HP, follow mode, UNCOMMON rarity and a last field reading none.
        assertEquals("§6Guardian §7(guardian) §fLv.1 §7XP 0 §7Stage baby §cHP 39 §7Mode follow §7Rarity UNCOMMON §dnone", run(steve, "/selnomex info"));
        // The non-admin stands 40 blocks away with no pet, so it gets the hint instead.
        assertEquals("§7Look at one of your Selnomex or stay near it.", run(alex, "/selnomex info"));
    }

    @Test void job08_tameByCarrotOrCommandOnlyUnownedPets() {
        // Two unowned pets stand one block from the origin, and the admin holds two golden
        // carrots. Right-click taming sets the owner and uses one carrot, 2 to 1. In instabuild
        // mode the second tame costs nothing, so the count stays 1.
        Mob p = pet("blaze", null), q = pet("guardian", null);
        ItemStack c = new ItemStack(Items.GOLDEN_CARROT, 2);
        steve.getInventory().setItem(0, c);
        steve.interactOn(p, InteractionHand.MAIN_HAND);
        assertEquals(steve.getUUID(), owner(p));
        assertEquals(1, c.getCount());
        assertTrue(said(steve).contains("Blaze is now your Selnomex."));
        steve.getAbilities().instabuild = true;
        steve.interactOn(q, InteractionHand.MAIN_HAND);
        assertEquals(steve.getUUID(), owner(q));
        assertEquals(1, c.getCount());
        ItemStack a = new ItemStack(Items.GOLDEN_CARROT);
        alex.getInventory().setItem(0, a);
        // An owned pet cannot be taken: the other player's carrot stays at 1 and the owner is
        // unchanged.
        alex.interactOn(p, InteractionHand.MAIN_HAND);
        assertEquals(steve.getUUID(), owner(p));
        assertEquals(1, a.getCount());
        // The command form tames the pet the player faces; yaw -90 points along +X toward the
        // evoker spawned one block away. Without a carrot in hand it only hints and the evoker
        // stays unowned. With one it tames and uses the carrot, 1 to 0.
        Mob r = (Mob) SelnomexPets.spawn(level, alex.position().add(1, 0, 0), "evoker", null, "", "none", 0, "", "");
        alex.getInventory().setItem(0, ItemStack.EMPTY);
        alex.setYRot(-90);
        String hint = run(alex, "/selnomex tame");
        assertTrue(hint.contains("Use a Golden Carrot"), hint);
        assertNull(owner(r));
        alex.getInventory().setItem(0, a);
        run(alex, "/selnomex tame");
        assertEquals(alex.getUUID(), owner(r));
        assertEquals(0, a.getCount());
    }

    @Test void job09_renameStripsFormattingCutsTo32OwnerOnly() {
        Mob pet = pet("warden", steve);
        // Rename drops the § codes and cuts to 32 characters. "Fluffy the Magnificent Destroyer"
        // is exactly 32, so " of Worlds" is lost. The result becomes both the custom name and the
        // stored nickname.
        assertEquals("§aRenamed to Fluffy the Magnificent Destroyer", run(steve, "/selnomex rename §cFluffy §lthe Magnificent Destroyer of Worlds"));
        assertEquals("Fluffy the Magnificent Destroyer", pet.getCustomName().getString());
        assertEquals("Fluffy the Magnificent Destroyer", data(pet).getStringOr("nickname", ""));
        // The non-admin moves beside the pet at x 2.5 but owns no pet, so nothing is selected and
        // the name stays as it was.
        alex.setPos(2.5, 64, 0.5);
        assertEquals("No owned Selnomex selected.", run(alex, "/selnomex rename Thief"));
        assertEquals("Fluffy the Magnificent Destroyer", pet.getCustomName().getString());
    }
}
