/*
 * Builds the whole /selnomex command tree and holds one handler per subcommand, each returning 1
 * on success and 0 when it does nothing. Pet commands find their target through SelnomexPets,
 * either by what the player looks at within a range or by the nearest owned pet for admin tools.
 * They then read or edit the pet's PET data attachment tag. Kill counts and the champion come from
 * the shared world data reached through SelnomexEvents. Every handler that needs a pet checks that
 * the source is a player and returns 0 for console or other sources.
 */
package com.selnomex;

import com.selnomex.gui.SelnomexFusionGui;
import com.selnomex.gui.SelnomexGui;
import com.selnomex.item.SelnomexItems;
import com.selnomex.storage.SelnomexDataAttachments;
import com.selnomex.storage.SelnomexWorldData;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class SelnomexCommands {
    // Maps classic numeric permission levels onto the permission set: 0 = everyone, 1-2 = gamemaster, 3 = admin, 4+ = owner.
    private static boolean hasPermission(CommandSourceStack source, int level) {
        // Zero or negative levels need no permission, so a config value of 0 opens the command to
        // everyone.
        if (level <= 0) return true;
        // Levels 1 and 2 both map to gamemaster; for example a configured level 2 needs
        // COMMANDS_GAMEMASTER, while 5 falls through to the owner check.
        if (level <= 2) return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
        if (level == 3) return source.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
        return source.permissions().hasPermission(Permissions.COMMANDS_OWNER);
    }

    public static void register(RegisterCommandsEvent event) {
        // The root requirement gates every subcommand, and the extra requires on giveegg, spawn,
        // debug and admin add their own config level on top of it.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("selnomex").requires(s -> hasPermission(s, SelnomexConfig.USE_PERMISSION_LEVEL))
                .executes(c -> help(c.getSource()))
                .then(Commands.literal("help").executes(c -> help(c.getSource())))
                .then(Commands.literal("list").executes(c -> { c.getSource().sendSuccess(() -> Component.literal("§6Selnomex species: §f" + String.join(", ", SelnomexSpecies.keys())), false); return 1; }))
                .then(Commands.literal("champion").executes(c -> champion(c.getSource())))
                .then(Commands.literal("kills").executes(c -> leaderboard(c.getSource()))
                        .then(Commands.argument("player", EntityArgument.player()).executes(c -> {
                            // Looks up another player's kill count from the world data rather than
                            // the caller's own.
                            ServerPlayer p = EntityArgument.getPlayer(c, "player");
                            SelnomexWorldData d = SelnomexEvents.worldData(c.getSource().getServer());
                            c.getSource().sendSuccess(() -> Component.literal("§e" + p.getName().getString() + " has " + d.kills(p.getUUID()) + " player kills."), false);
                            return 1;
                        })))
                .then(Commands.literal("info").executes(c -> info(c.getSource())))
                .then(Commands.literal("tamingitem").executes(c -> {
                    // Fixed text that reads no config, so it names the golden carrot whatever
                    // taming item is actually used.
                    c.getSource().sendSuccess(() -> Component.literal("§eDefault taming item: §6Golden Carrot§e (minecraft:golden_carrot). Hold one and right-click an untamed Selnomex."), false);
                    return 1;
                }))
                .then(Commands.literal("giveegg").requires(s -> hasPermission(s, SelnomexConfig.GIVE_EGG_PERMISSION_LEVEL))
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("species", StringArgumentType.word())
                                        .suggests((c, b) -> SharedSuggestionProvider.suggest(SelnomexSpecies.keys(), b))
                                        .executes(c -> giveEgg(c.getSource(), EntityArgument.getPlayer(c, "player"), StringArgumentType.getString(c, "species"))))))
                .then(Commands.literal("spawn").requires(s -> hasPermission(s, SelnomexConfig.SPAWN_PERMISSION_LEVEL))
                        .then(Commands.argument("species", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(SelnomexSpecies.keys(), b))
                                .executes(c -> spawn(c.getSource(), StringArgumentType.getString(c, "species")))))
                .then(Commands.literal("tame").executes(c -> tame(c.getSource())))
                .then(Commands.literal("rename").then(Commands.argument("name", StringArgumentType.greedyString()).executes(c -> rename(c.getSource(), StringArgumentType.getString(c, "name")))))
                .then(Commands.literal("attack").executes(c -> order(c.getSource(), "attack")))
                .then(Commands.literal("defend").executes(c -> order(c.getSource(), "defend")))
                .then(Commands.literal("follow").executes(c -> order(c.getSource(), "follow")))
                .then(Commands.literal("stay").executes(c -> order(c.getSource(), "stay")))
                .then(Commands.literal("return").executes(c -> order(c.getSource(), "follow")))
                .then(Commands.literal("ride").executes(c -> ride(c.getSource())))
                .then(Commands.literal("ability").executes(c -> ability(c.getSource(), ""))
                        .then(Commands.argument("name", StringArgumentType.word()).suggests((c, b) -> SharedSuggestionProvider.suggest(SelnomexAbilities.keys(), b)).executes(c -> ability(c.getSource(), StringArgumentType.getString(c, "name")))))
                .then(Commands.literal("fusion").executes(c -> fuse(c.getSource())))
                .then(Commands.literal("gui").executes(c -> gui(c.getSource())))
                .then(Commands.literal("debug").requires(s -> hasPermission(s, SelnomexConfig.ADMIN_PERMISSION_LEVEL)).executes(c -> debug(c.getSource())))
                .then(Commands.literal("admin").requires(s -> hasPermission(s, SelnomexConfig.ADMIN_PERMISSION_LEVEL))
                        .then(Commands.literal("level").then(Commands.argument("level", IntegerArgumentType.integer(1, 1000)).executes(c -> adminLevel(c.getSource(), IntegerArgumentType.getInteger(c, "level")))))
                        .then(Commands.literal("grow").executes(c -> adminGrow(c.getSource())))
                        .then(Commands.literal("remove").executes(c -> adminRemove(c.getSource())))
                        .then(Commands.literal("attackstat").then(Commands.argument("value", DoubleArgumentType.doubleArg(0D, 1000D)).executes(c -> adminStat(c.getSource(), "attack", DoubleArgumentType.getDouble(c, "value")))))
                        .then(Commands.literal("healthstat").then(Commands.argument("value", DoubleArgumentType.doubleArg(1D, 10000D)).executes(c -> adminStat(c.getSource(), "health", DoubleArgumentType.getDouble(c, "value")))))
                        .then(Commands.literal("resetkills").then(Commands.argument("player", EntityArgument.player()).executes(c -> setKills(c.getSource(), EntityArgument.getPlayer(c, "player"), 0))))
                        .then(Commands.literal("setkills").then(Commands.argument("player", EntityArgument.player()).then(Commands.argument("amount", IntegerArgumentType.integer(0)).executes(c -> setKills(c.getSource(), EntityArgument.getPlayer(c, "player"), IntegerArgumentType.getInteger(c, "amount")))))));
        // Registration happens inside the register-commands event, so the tree is rebuilt each
        // time the server raises that event.
        event.getDispatcher().register(root);
    }

    /**
     * Lists only the player-facing subcommands; spawn, giveegg, debug and the admin tools are left
     * out, and each entry is sent as its own chat line.
     */
    private static int help(CommandSourceStack s) { s.sendSuccess(() -> Component.literal("§6§lSelnomex Controller"), false); for (String a : new String[]{"info", "tamingitem", "follow", "stay", "attack", "defend", "ride", "ability", "rename <name>", "fusion", "gui"}) s.sendSuccess(() -> Component.literal("§e/selnomex " + a), false); s.sendSuccess(() -> Component.literal("§7Default taming item: §6Golden Carrot§7. Hold one and right-click an untamed Selnomex."), false); return 1; }

    /**
     * A missing champion shows as "Nobody", but the kill lookup is still made with the null id.
     */
    private static int champion(CommandSourceStack s) { SelnomexWorldData d = SelnomexEvents.worldData(s.getServer()); UUID id = d.champion(); s.sendSuccess(() -> Component.literal("§6👑 CHAMPION\n§ePlayer: " + (id == null ? "Nobody" : d.name(id)) + "\n§eKills: " + d.kills(id)), false); return 1; }

    /**
     * The rank is copied into r because the message lambda needs an effectively final value; the
     * post-increment makes the first entry rank 1, the second 2 and so on.
     */
    private static int leaderboard(CommandSourceStack s) { SelnomexWorldData d = SelnomexEvents.worldData(s.getServer()); s.sendSuccess(() -> Component.literal("§6👑 Player Kill Leaderboard"), false); int rank = 1; for (Map.Entry<UUID, Integer> e : d.top(10)) { int r = rank++; s.sendSuccess(() -> Component.literal("§e" + r + ". " + d.name(e.getKey()) + " — " + e.getValue()), false); } return 1; }

    /**
     * Targeting reaches 32 blocks and does not check the owner, so any player can inspect any
     * Selnomex.
     */
    private static int info(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.targetedPet(p, 32.0); if (pet == null) { p.sendSystemMessage(Component.literal("§7Look at one of your Selnomex or stay near it.")); return 0; } CompoundTag d = pet.getData(SelnomexDataAttachments.PET.get()); p.sendSystemMessage(Component.literal("§6" + SelnomexNbt.string(d, "nickname") + " §7(" + SelnomexNbt.string(d, "species") + ") §fLv." + SelnomexNbt.integer(d, "level") + " §7XP " + SelnomexNbt.integer(d, "xp") + " §7Stage " + SelnomexNbt.string(d, "stage") + " §cHP " + Math.round(((Mob)pet).getHealth()) + " §7Mode " + SelnomexNbt.string(d, "mode") + " §7Rarity " + SelnomexNbt.string(d, "rarity") + " §d" + SelnomexNbt.string(d, "mutation"))); return 1; } return 0; }

    /**
     * Rejects unknown species before building the egg. If the inventory has no room, the egg is
     * dropped into the world for the target instead of being lost. Passing true to sendSuccess
     * lets the server also announce the action to other operators.
     */
    private static int giveEgg(CommandSourceStack s, ServerPlayer target, String species) { if (!SelnomexSpecies.has(species)) { s.sendFailure(Component.literal("Unknown species.")); return 0; } ItemStack egg = SelnomexItems.egg(species, SelnomexSpecies.get(species).rarity, ""); if (!target.getInventory().add(egg)) target.drop(egg, false); s.sendSuccess(() -> Component.literal("§aGave " + target.getName().getString() + " a " + SelnomexSpecies.display(species) + " egg."), true); return 1; }

    /**
     * The pet appears one block along +X from the caller, owned by the caller and with the
     * species' default rarity; the remaining arguments are passed as fixed defaults. A null result
     * from SelnomexPets.spawn is reported as a failure.
     */
    private static int spawn(CommandSourceStack s, String species) { if (s.getEntity() instanceof ServerPlayer p) { if (!SelnomexSpecies.has(species)) { s.sendFailure(Component.literal("Unknown species.")); return 0; } var pet = SelnomexPets.spawn(p.level(), p.position().add(1.0, 0.0, 0.0), species, p.getUUID(), SelnomexSpecies.get(species).rarity, "none", 0, "", ""); if (pet == null) { s.sendFailure(Component.literal("Could not create that Selnomex.")); return 0; } return 1; } return 0; }

    /**
     * Uses the short 8-block reach and has no owner check, since the target is meant to be
     * untamed; the checks on whether it can be tamed are left to SelnomexPets.tame.
     */
    private static int tame(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.targetedPet(p, 8.0); if (pet == null) { s.sendFailure(Component.literal("Look at an untamed Selnomex.")); return 0; } SelnomexPets.tame(p, pet); return 1; } return 0; }

    /**
     * Strips outer whitespace, removes section-sign colour codes, then caps the result at 32
     * characters. For example, "  §cRex  " becomes "Rex". The copy into clean gives the lambda an
     * effectively final value. The name is written both to the nickname tag and to the visible
     * custom name, so the info output and the nameplate stay in step.
     */
    private static int rename(CommandSourceStack s, String name) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.targetedPet(p, 32.0); if (pet == null || !p.getUUID().equals(SelnomexPets.owner(pet))) { s.sendFailure(Component.literal("No owned Selnomex selected.")); return 0; } String cleaned = name.strip().replaceAll("§.", ""); if (cleaned.length() > 32) cleaned = cleaned.substring(0, 32); String clean = cleaned; pet.getData(SelnomexDataAttachments.PET.get()).putString("nickname", clean); pet.setCustomName(Component.literal(clean)); s.sendSuccess(() -> Component.literal("§aRenamed to " + clean), false); return 1; } return 0; }

    /**
     * Uses the longest pet reach of 64 blocks and accepts only the caller's own pet. The mode is
     * stored before an attack order also sends the pet at the nearest hostile. The "return"
     * subcommand reaches here as "follow".
     */
    private static int order(CommandSourceStack s, String mode) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.targetedPet(p, 64.0); if (pet == null || !p.getUUID().equals(SelnomexPets.owner(pet))) { s.sendFailure(Component.literal("No owned Selnomex nearby.")); return 0; } SelnomexPets.setMode(pet, mode); if (mode.equals("attack")) SelnomexPets.attackNearestHostile(p, pet); s.sendSuccess(() -> Component.literal("§a" + SelnomexSpecies.display(SelnomexPets.species(pet)) + " set to " + mode + "."), false); return 1; } return 0; }

    /**
     * The checks run in a fixed order: ownership, then whether the species is rideable, then
     * whether the pet is an adult, then the mount attempt. The first one that fails sends its own
     * message and returns 0.
     */
    private static int ride(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.targetedPet(p, 32.0); if (pet == null || !p.getUUID().equals(SelnomexPets.owner(pet))) { s.sendFailure(Component.literal("No owned Selnomex selected.")); return 0; } if (!SelnomexSpecies.get(SelnomexPets.species(pet)).rideable) { s.sendFailure(Component.literal("This species cannot be ridden.")); return 0; } if (!SelnomexPets.adult(pet)) { s.sendFailure(Component.literal("Your Selnomex must be an adult before you can ride it.")); return 0; } if (!SelnomexPets.tryRide(p, pet)) { s.sendFailure(Component.literal("Could not mount that Selnomex.")); return 0; } return 1; } return 0; }

    /**
     * The name is passed on unchecked, including the empty string used by the bare "ability"
     * subcommand, so SelnomexPets.ability decides what an empty or unknown name means.
     */
    private static int ability(CommandSourceStack s, String name) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.targetedPet(p, 32.0); if (pet == null || !p.getUUID().equals(SelnomexPets.owner(pet))) { s.sendFailure(Component.literal("No owned Selnomex selected.")); return 0; } SelnomexPets.ability(p, pet, name); return 1; } return 0; }

    /**
     * Scans the 9×9×9 cube of 729 blocks around the player and keeps the Fusion Chamber whose
     * centre is closest by squared distance. immutable() is needed because betweenClosed reuses
     * one mutable position on each step, so a stored reference would otherwise change as the loop
     * runs on.
     */
    private static int fuse(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { BlockPos origin = p.blockPosition(); BlockPos chamber = null; double nearest = Double.MAX_VALUE; for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-4, -4, -4), origin.offset(4, 4, 4))) { if (p.level().getBlockState(pos).is(SelnomexItems.FUSION_CHAMBER.get())) { double distance = pos.distToCenterSqr(p.position()); if (distance < nearest) { nearest = distance; chamber = pos.immutable(); } } } if (chamber == null) { p.sendSystemMessage(Component.literal("Place a Fusion Chamber nearby, then open its menu.")); return 0; } SelnomexFusionGui.open(p, chamber); return 1; } return 0; }

    /**
     * Opens the pet menu for whichever pet the targeting lookup returns within 32 blocks.
     */
    private static int gui(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.targetedPet(p, 32.0); if (pet == null) { s.sendFailure(Component.literal("No owned Selnomex nearby.")); return 0; } SelnomexGui.open(p, pet); return 1; } return 0; }

    /**
     * Admin tools use nearestOwned with a 128-block radius rather than look-targeting, so they act
     * on a pet even when the admin is not looking at it.
     */
    private static int debug(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.nearestOwned(p, 128.0); if (pet == null) { s.sendFailure(Component.literal("No owned pet.")); return 0; } CompoundTag d = pet.getData(SelnomexDataAttachments.PET.get()); p.sendSystemMessage(Component.literal("§7Pet UUID=" + SelnomexNbt.uuid(d, "id") + " owner=" + SelnomexPets.owner(pet) + " gen=" + SelnomexNbt.integer(d, "generation") + " parents=" + SelnomexNbt.string(d, "parent_a") + "/" + SelnomexNbt.string(d, "parent_b") + " ability=" + SelnomexNbt.string(d, "abilities"))); return 1; } return 0; }

    /**
     * Writes only the level tag; XP and stats are not recalculated here, and the command's integer
     * argument already limits the value to 1 to 1000.
     */
    private static int adminLevel(CommandSourceStack s, int level) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.nearestOwned(p, 128.0); if (pet == null) return 0; pet.getData(SelnomexDataAttachments.PET.get()).putInt("level", level); s.sendSuccess(() -> Component.literal("§aPet level updated."), true); return 1; } return 0; }

    /**
     * Forces the adult stage and clears the adult_at timestamp to 0. It sends no confirmation
     * message, even though it returns 1.
     */
    private static int adminGrow(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.nearestOwned(p, 128.0); if (pet == null) return 0; CompoundTag d = pet.getData(SelnomexDataAttachments.PET.get()); d.putString("stage", "adult"); d.putLong("adult_at", 0L); return 1; } return 0; }

    /**
     * discard() removes the entity outright, without killing it, so no death handling runs for it.
     */
    private static int adminRemove(CommandSourceStack s) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.nearestOwned(p, 128.0); if (pet == null) return 0; pet.discard(); return 1; } return 0; }

    /**
     * The instanceof test also rejects a null pet. An attack value is stored in the tag and also
     * applied to the attribute. A health value changes only the max-health attribute and refills
     * current health to it, with no tag written. The attribute null checks skip mobs that lack
     * that attribute.
     */
    private static int adminStat(CommandSourceStack s, String stat, double amount) { if (s.getEntity() instanceof ServerPlayer p) { Entity pet = SelnomexPets.nearestOwned(p, 128.0); if (!(pet instanceof Mob mob)) return 0; CompoundTag d = pet.getData(SelnomexDataAttachments.PET.get()); if (stat.equals("attack")) { d.putDouble("attack", amount); if (mob.getAttribute(Attributes.ATTACK_DAMAGE) != null) mob.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(amount); } else { if (mob.getAttribute(Attributes.MAX_HEALTH) != null) { mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(amount); mob.setHealth((float)amount);} } return 1; } return 0; }

    /**
     * Used by both resetkills, which passes 0, and setkills. It records the player's current name
     * together with the count, so later displays that go by UUID can show it.
     */
    private static int setKills(CommandSourceStack s, ServerPlayer p, int amount) { SelnomexEvents.worldData(s.getServer()).setKills(p.getUUID(), p.getName().getString(), amount); s.sendSuccess(() -> Component.literal("§aSet " + p.getName().getString() + " player kills to " + amount + "."), true); return 1; }

    private SelnomexCommands() {}
}
