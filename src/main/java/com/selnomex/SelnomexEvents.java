/*
 * Runs the server-side gameplay of Selnomex pets and the champion's crown from game events. Mob
 * deaths feed pet experience, player-kill tallies in the shared world data, dragon scales and
 * species eggs, while hurt events decide which pet attacks may land and add the blade's bonus. Pet
 * ticks advance the baby, young and adult stages, pay timed rewards and carry out the follow,
 * defend, attack and stay modes. Player ticks drive riding, hatch carried eggs and enforce crowns.
 * Per-pet state lives in the PET data attachment tag, so each handler reading a key sees what the
 * others wrote.
 */
package com.selnomex;

import com.selnomex.item.BossEggItem;
import com.selnomex.item.SelnomexItems;
import com.selnomex.storage.SelnomexDataAttachments;
import com.selnomex.storage.SelnomexWorldData;

import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side gameplay handlers, all registered on the game bus in SelnomexMod.
 */
public final class SelnomexEvents {
    /**
     * Shared by the egg drop rolls and the blade bonus rolls; each roll compares nextDouble(),
     * which lies in [0, 1), against a chance, so a chance of 1.0 always passes.
     */
    private static final Random RANDOM = new Random();

    /**
     * The data is always kept on the overworld's data storage, so every dimension shares one kill
     * tally and one champion; the first call creates it.
     */
    public static SelnomexWorldData worldData(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(SelnomexWorldData.TYPE);
    }

    /**
     * Runs for any death on the server: it rewards a killing pet, tallies player kills, then rolls
     * drops unless the dead entity is itself a pet.
     */
    public static void onMobDeath(LivingDeathEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;
        DamageSource source = event.getSource();
        Entity killer = source.getEntity();
        // This runs before the victim is checked, so a pet that kills another pet still earns the
        // 10 experience.
        if (SelnomexPets.isPet(killer)) awardXp(killer, 10);

        // Only a player killed by a different server player counts; self-kills and kills by pets
        // or mobs add nothing to the tally.
        if (event.getEntity() instanceof Player victim && killer instanceof ServerPlayer player && !victim.getUUID().equals(player.getUUID())) {
            SelnomexWorldData data = worldData(level.getServer());
            data.addKill(player.getUUID(), player.getName().getString());
            UUID champion = data.champion();
            // Every online player is resynced at once, so a champion who was just overtaken loses
            // the crown in this tick and the new one gains it.
            if (champion != null) for (ServerPlayer online : level.getServer().getPlayerList().getPlayers()) ensureCrown(online, data, champion);
        }

        // Pets drop neither eggs nor scales, even when their entity type maps to a species.
        if (SelnomexPets.isPet(event.getEntity())) return;
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType());
        // A null species means the type is not a drop source; the equals check below and the null
        // guard on the egg roll both handle it.
        String species = SelnomexSpecies.speciesForDropEntity(id.toString());

        if ("ender_dragon".equals(species)) {
            ItemStack scales = new ItemStack(SelnomexItems.DRAGON_SCALE.get(), 3);
            level.addFreshEntity(new ItemEntity(level, event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), scales));
        }

        // The species drop chance is scaled by EGG_DROP_CHANCE and capped at 1.0; for example 0.05
        // × 1.00 gives a 5% roll, and any product above 1 means a certain drop.
        if (species != null && RANDOM.nextDouble() < Math.min(1.0, SelnomexSpecies.get(species).dropChance * SelnomexConfig.EGG_DROP_CHANCE)) {
            String rarity = SelnomexSpecies.get(species).rarity;
            ItemStack egg = SelnomexItems.egg(species, rarity, "");
            level.addFreshEntity(new ItemEntity(level, event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), egg));
        }
    }

    private static boolean isCrown(ItemStack stack) { return stack.is(SelnomexItems.CHAMPIONS_CROWN.get()); }

    /**
     * Called once per second from both the server tick and the player tick, and after every player
     * kill, so repeated calls must settle: a second call on an already settled player changes
     * nothing.
     */
    private static void ensureCrown(ServerPlayer player, SelnomexWorldData data, UUID champion) {
        boolean should = champion.equals(player.getUUID());
        ItemStack worn = player.getItemBySlot(EquipmentSlot.HEAD);
        boolean wearing = isCrown(worn);
        // The removed stack is still held in worn, so the loop below skips that same stack by
        // identity rather than by slot.
        if (wearing && !should) player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // count++ runs only when the earlier tests in the clause fail, that is for a champion
        // wearing no crown; the first carried crown sees 0 and stays, later ones see 1 or more and
        // are cleared.
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            // The champion keeps exactly one crown (the worn one, if any); everyone else loses all of them.
            if (isCrown(stack) && stack != worn && (!should || wearing || count++ > 0)) player.getInventory().setItem(i, ItemStack.EMPTY);
        }
        // A fresh crown is made only when none is worn or kept. If the inventory is full, the drop
        // is a toss that onItemToss cancels, so the crown comes once a slot is free.
        if (should && count == 0 && !wearing) {
            // The crown is built from the champion's stored name and kill count in the world data.
            ItemStack crown = SelnomexItems.crown(data.name(champion), data.kills(champion));
            if (!player.getInventory().add(crown)) player.drop(crown, false);
        }
    }

    /**
     * Cancelling every crown toss keeps crowns from being thrown away or handed over by dropping
     * them.
     */
    public static void onItemToss(ItemTossEvent event) { if (isCrown(event.getEntity().getItem())) event.setCanceled(true); }

    /**
     * Only the owner, as a server player, may mount a pet, and only once it is adult and its
     * species is rideable; flight-style species lose gravity while ridden.
     */
    public static void onPetMount(EntityMountEvent event) {
        Entity mount = event.getEntityBeingMounted();
        if (!SelnomexPets.isPet(mount) || !(mount instanceof Mob mob)) return;
        if (event.isDismounting()) {
            // Dismounting restores gravity whatever the species.
            mob.setNoGravity(false);
            return;
        }
        if (!(event.getEntityMounting() instanceof ServerPlayer player)
                || !(player.getUUID().equals(SelnomexPets.owner(mount))
                && SelnomexPets.adult(mount)
                && SelnomexSpecies.get(SelnomexPets.species(mount)).rideable)) {
            event.setCanceled(true);
            return;
        }
        mob.setNoGravity(SelnomexSpecies.get(SelnomexPets.species(mount)).rideStyle.equalsIgnoreCase("flight"));
    }

    /**
     * Strips crowns from every death's drops, so a dying champion never leaves one on the ground;
     * ensureCrown hands out a fresh one while the title holds.
     */
    public static void onLivingDrops(LivingDropsEvent event) {
        event.getDrops().removeIf(drop -> isCrown(drop.getItem()));
    }

    /**
     * Pet attacks never hurt any player or the pet's own owner; otherwise they land only on their
     * stored target, or in attack mode on a pet of a different owner.
     */
    public static void onEntityHurt(LivingIncomingDamageEvent event) {
        Entity target = event.getEntity();
        Entity attacker = event.getSource().getEntity();

        if (SelnomexPets.isPet(attacker)) {

            if (target instanceof Player || Objects.equals(SelnomexPets.owner(attacker), target.getUUID())) {
                event.setCanceled(true);
                return;
            }
            CompoundTag data = attacker.getData(SelnomexDataAttachments.PET.get());
            String mode = SelnomexNbt.string(data, "mode");
            // The stored target is compared by UUID; a missing key reads as null and matches no
            // entity.
            boolean commanded = Objects.equals(SelnomexNbt.uuid(data, "target"), target.getUUID());

            if (SelnomexPets.isPet(target) && mode.equals("attack")
                    && !Objects.equals(SelnomexPets.owner(attacker), SelnomexPets.owner(target))) {
                commanded = true;
            }
            if (!commanded) {
                event.setCanceled(true);
                return;
            }
        }

        // Each hit that passes the checks above gives the attacking pet 1 experience.
        if (SelnomexPets.isPet(attacker)) awardXp(attacker, 1);
        // The bonus needs a hostile mob or a pet the wielder does not own; then a
        // BLADE_EDGE_CHANCE roll adds BLADE_EDGE_BONUS to the amount, so 7 becomes 11.
        if (attacker instanceof Player player
                && player.getMainHandItem().is(SelnomexItems.DRAGON_SCALE_BLADE.get())
                && target instanceof Mob mob
                && (mob instanceof Enemy || SelnomexPets.isPet(mob))
                && !(SelnomexPets.isPet(mob) && player.getUUID().equals(SelnomexPets.owner(mob)))
                && RANDOM.nextDouble() < SelnomexConfig.BLADE_EDGE_CHANCE) {
            event.setAmount(event.getAmount() + (float) SelnomexConfig.BLADE_EDGE_BONUS);
        }
    }

    /**
     * Raises at most one level per call, and reaching level L+1 costs L×L×10. At level 3 a pet
     * needs 90, so 85 plus a 10-point kill makes 95, giving level 4 with 5 carried over. A missing
     * level reads as 0 and needs 0, so the first award of any size sets level 1. At MAX_LEVEL
     * experience keeps piling up without further levels.
     */
    private static void awardXp(Entity pet, int amount) {
        CompoundTag tag = pet.getData(SelnomexDataAttachments.PET.get());
        int xp = SelnomexNbt.integer(tag, "xp") + amount;
        int level = SelnomexNbt.integer(tag, "level");
        int need = level * level * 10;
        if (xp >= need && level < SelnomexConfig.MAX_LEVEL) {
            xp -= need;
            level++;
            tag.putInt("level", level);
            // Each level adds 1 max health and heals 1, and adds 0.25 attack damage, only for
            // attributes the mob has.
            if (pet instanceof Mob mob && mob.getAttribute(Attributes.MAX_HEALTH) != null) {
                AttributeInstance attr = mob.getAttribute(Attributes.MAX_HEALTH);
                attr.setBaseValue(attr.getBaseValue() + 1.0);
                mob.heal(1.0F);
            }
            if (pet instanceof Mob mob && mob.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
                mob.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(mob.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue() + 0.25);
            }
            if (SelnomexPets.owner(pet) != null && pet.level() instanceof ServerLevel server) {
                ServerPlayer owner = server.getServer().getPlayerList().getPlayer(SelnomexPets.owner(pet));
                if (owner != null) owner.sendSystemMessage(Component.literal("\u00A76" + SelnomexSpecies.display(SelnomexPets.species(pet)) + " reached level " + level + "!"));
            }
            if (pet.level() instanceof ServerLevel s) s.sendParticles(ParticleTypes.HAPPY_VILLAGER, pet.getX(), pet.getY() + 1, pet.getZ(), 12, 0.4, 0.5, 0.4, 0.04);
        }
        // xp is written on every call, levelled or not, and holds the remainder after a level-up.
        tag.putInt("xp", xp);
    }

    /**
     * Does its work once per second, on every 20th tick of the pet's own age, on the server and
     * only for pets that are Mobs.
     */
    public static void onLivingTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (!SelnomexPets.isPet(entity) || entity.level().isClientSide() || entity.tickCount % 20 != 0) return;
        if (!(entity instanceof Mob mob) || !(entity.level() instanceof ServerLevel level)) return;

        CompoundTag tag = entity.getData(SelnomexDataAttachments.PET.get());
        long now = level.getGameTime();
        UUID owner = SelnomexPets.owner(entity);

        // adult_at is read before any stage change; a pet with no adult_at reads 0 and so turns
        // adult on its first check.
        long adultAt = SelnomexNbt.longValue(tag, "adult_at");
        if (SelnomexNbt.string(tag, "stage").equals("baby") && now >= SelnomexNbt.longValue(tag, "young_at")) {
            tag.putString("stage", "young");
            if (mob instanceof AgeableMob ageable) ageable.setBaby(false);
            if (owner != null) {
                ServerPlayer p = level.getServer().getPlayerList().getPlayer(owner);
                if (p != null) p.sendSystemMessage(Component.literal("\u00A7eYour " + SelnomexSpecies.display(SelnomexPets.species(entity)) + " grew into a young Selnomex."));
            }
        }
        // This test follows the young step in the same pass, so a pet past both times goes from
        // baby to adult at once; any non-adult stage qualifies, not only young.
        if (!SelnomexNbt.string(tag, "stage").equals("adult") && now >= adultAt) {
            tag.putString("stage", "adult");
            // Setting last_reward here makes the first reward wait a full REWARD_TICKS after
            // adulthood.
            tag.putLong("last_reward", now);
            mob.setCustomName(Component.literal(SelnomexNbt.string(tag, "nickname") + " \u00A76Adult"));
            if (owner != null) {
                ServerPlayer p = level.getServer().getPlayerList().getPlayer(owner);
                if (p != null) p.sendSystemMessage(Component.literal("\u00A7dYour " + SelnomexSpecies.display(SelnomexPets.species(entity)) + " became an adult!"));
            }
        }
        // 72,000 ticks is one real hour. The timer resets before the item is granted, so a lost
        // item is not retried.
        if (SelnomexNbt.string(tag, "stage").equals("adult") && now - SelnomexNbt.longValue(tag, "last_reward") >= SelnomexConfig.REWARD_TICKS) {
            tag.putLong("last_reward", now);
            String reward = SelnomexSpecies.get(SelnomexPets.species(entity)).reward;
            ItemStack stack = rewardStack(reward);
            // The reward goes into the owner's inventory when they are online and it fits,
            // otherwise it drops at the pet; an ownerless pet gets no item, though its timer has
            // advanced.
            if (owner != null) {
                ServerPlayer p = level.getServer().getPlayerList().getPlayer(owner);
                if (p != null && !p.getInventory().add(stack)) level.addFreshEntity(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), stack));
                else if (p == null) level.addFreshEntity(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), stack));
            }
        }
        if (owner == null) return;
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(owner);
        // Mode behaviour needs the owner online and in the same level as the pet.
        if (player == null || player.level() != level) return;
        String mode = SelnomexPets.mode(entity);

        double followDistance = SelnomexSettings.followDistance();
        double teleportDistance = SelnomexSettings.teleportDistance();
        // Distances are compared squared: with followDistance 6 the pet paths to the owner once it
        // is more than 6 blocks away, 36 squared.
        if (mode.equals("follow") && entity.distanceToSqr(player) > followDistance * followDistance) mob.getNavigation().moveTo(player, 1.15);

        LivingEntity threat = player.getLastHurtByMob();
        // Defend mode takes whoever last hurt the owner, if it is alive, is not this pet, and is
        // hostile or another player's pet; storing the target also lets onEntityHurt pass its
        // hits.
        if (mode.equals("defend") && threat != null && threat.isAlive() && threat != mob && (threat instanceof Enemy || SelnomexPets.isPet(threat)) && !(SelnomexPets.isPet(threat) && player.getUUID().equals(SelnomexPets.owner(threat)))) { mob.setTarget(threat); SelnomexNbt.putUuid(tag, "target", threat.getUUID()); }

        // Attack mode picks a new hostile only when the current target is missing or dead.
        if (mode.equals("attack") && (mob.getTarget() == null || !mob.getTarget().isAlive())) SelnomexPets.attackNearestHostile(player, entity);
        if (mode.equals("stay")) { mob.getNavigation().stop(); mob.setTarget(null); }
        // Past teleportDistance, 16 blocks or 256 squared, a following pet jumps to the owner and
        // drops its path so it does not head back to a stale point.
        if (entity.distanceToSqr(player) > teleportDistance * teleportDistance && mode.equals("follow")) { mob.randomTeleport(player.getX(), player.getY(), player.getZ(), true); mob.getNavigation().stop(); }
    }

    /**
     * An unparsable id, an unregistered one or air falls back to a bone. Dragon scales and echo
     * cores come plain; every other reward, the fallback bone included, gets the custom name.
     */
    private static ItemStack rewardStack(String id) {
        Identifier key = Identifier.tryParse(id);
        Item item = key == null ? Items.BONE : BuiltInRegistries.ITEM.get(key).map(Holder.Reference::value).orElse(Items.BONE);
        if (item == Items.AIR) item = Items.BONE;
        if (item == SelnomexItems.DRAGON_SCALE.get()) return new ItemStack(item);
        if (item == SelnomexItems.ECHO_CORE.get()) return new ItemStack(item);
        ItemStack s = new ItemStack(item);
        s.set(DataComponents.CUSTOM_NAME, Component.literal("\u00A7dSelnomex Reward"));
        return s;
    }

    /**
     * rideMovement runs every tick for smooth steering; crown checks and egg hatching run once per
     * 20 ticks of the player's age.
     */
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        rideMovement(player);
        if (player.tickCount % 20 != 0) return;

        SelnomexWorldData data = worldData(player.level().getServer());
        UUID champion = data.champion();
        if (champion != null) ensureCrown(player, data, champion);

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack egg = player.getInventory().getItem(i);
            if (!(egg.getItem() instanceof BossEggItem)) continue;
            CustomData custom = egg.get(DataComponents.CUSTOM_DATA);
            if (custom == null) continue;
            CompoundTag tag = custom.copyTag();
            // Only eggs carrying hatch_start are incubating; hatch_ticks on the egg overrides
            // HATCH_TICKS, so with a start of 1000 and the default 400, hatching is tried from
            // game time 1400.
            if (tag.contains("hatch_start")) {
                long start = SelnomexNbt.longValue(tag, "hatch_start");
                long hatchTicks = tag.contains("hatch_ticks") ? SelnomexNbt.integer(tag, "hatch_ticks") : SelnomexConfig.HATCH_TICKS;
                // Hatching is attempted only once the time is up, and the particles and sound play
                // only when SelnomexPets.hatch reports success.
                if (player.level().getGameTime() - start >= hatchTicks && SelnomexPets.hatch(player, egg)) {
                    player.level().sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1, player.getZ(), 12, 0.4, 0.5, 0.4, 0.1);
                    player.playSound(SoundEvents.TURTLE_EGG_HATCH, 1, 1);
                }
            }
        }
    }

    /**
     * Steers a ridden pet from the rider's input each tick; riders who are not the owner, or whose
     * mount is not adult or not rideable, are dismounted and gravity is restored.
     */
    private static void rideMovement(ServerPlayer player) {
        Entity vehicle = player.getVehicle();
        if (!SelnomexPets.isPet(vehicle) || !(vehicle instanceof Mob mount)) return;
        if (!player.getUUID().equals(SelnomexPets.owner(vehicle)) || !SelnomexPets.adult(vehicle)) {
            player.stopRiding();
            mount.setNoGravity(false);
            return;
        }
        SelnomexSpecies.Definition definition = SelnomexSpecies.get(SelnomexPets.species(vehicle));
        if (!definition.rideable) {
            player.stopRiding();
            mount.setNoGravity(false);
            return;
        }

        boolean flying = definition.rideStyle.equalsIgnoreCase("flight");
        mount.setNoGravity(flying);
        // Path and target are cleared every tick so the mob's own AI does not fight the rider's
        // steering.
        mount.getNavigation().stop();
        mount.setTarget(null);

        float yaw = player.getYRot();
        // Flying mounts follow the full look vector, pitch included, so looking up climbs; ground
        // mounts use yaw alone with zero pitch.
        Vec3 forward = flying ? player.getLookAngle().normalize() : Vec3.directionFromRotation(0, yaw).normalize();
        // This points to the rider's left; yaw 0 faces +Z and gives +X. That matches xxa, which
        // is positive when strafing left.
        Vec3 left = Vec3.directionFromRotation(0, yaw - 90).normalize();
        // zza is the rider's forward input and xxa the strafe input.
        Vec3 input = forward.scale(player.zza).add(left.scale(player.xxa));
        // Clamping to length 1 keeps diagonals from being faster: forward plus strafe has length
        // √2 and is scaled back to 1.
        if (input.lengthSqr() > 1) input = input.normalize();
        // Heavy mounts move at 3× the species speed and others at 4×, never below 0.2; speed 0.3
        // gives 1.2, or 0.9 if heavy, and 0.04 gives 0.16, raised to 0.2.
        double speed = Math.max(0.2, definition.speed * (definition.rideStyle.equalsIgnoreCase("heavy") ? 3.0 : 4.0));
        double vx = input.x * speed;
        double vz = input.z * speed;
        // Flying mounts sink slowly when there is no input.
        double vy = flying
                ? (input.lengthSqr() < 1e-4 ? Math.max(-0.12, mount.getDeltaMovement().y * 0.85 - 0.01) : input.y * speed)
                : mount.getDeltaMovement().y;
        // Only horizontal motion is cancelled when the next position would leave the world border;
        // vertical motion still applies.
        if (!player.level().getWorldBorder().isWithinBounds(BlockPos.containing(mount.getX() + vx, mount.getY() + vy, mount.getZ() + vz))) {
            vx = 0;
            vz = 0;
        }

        // Facing, body and head all snap to the rider's yaw so the mount turns with the camera.
        mount.setYRot(yaw);
        mount.setYBodyRot(yaw);
        mount.setYHeadRot(yaw);
        mount.setXRot(flying ? player.getXRot() : 0);
        mount.setDeltaMovement(vx, vy, vz);
        mount.needsSync = true;
    }

    /**
     * Right-clicking a pet on the server while holding the tame item passes it to
     * SelnomexPets.tame, and cancelling stops the item's normal use on that click; other items
     * fall through untouched.
     */
    public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide() || !(event.getTarget() instanceof Mob mob) || !SelnomexPets.isPet(mob)) return;
        Player tamer = event.getEntity();
        if (tamer.getItemInHand(event.getHand()).is(SelnomexSettings.tameItem())) {
            SelnomexPets.tame(tamer, mob);
            event.setCanceled(true);
        }
    }

    /**
     * Each second the server reapplies crowns to every online player, apart from each player's own
     * 20-tick check in onPlayerTick.
     */
    public static void onServerTick(ServerTickEvent.Post event) {
        if (event.getServer().getTickCount() % 20 != 0) return;
        SelnomexWorldData data = worldData(event.getServer());
        UUID champ = data.champion();
        if (champ == null) return;
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) ensureCrown(player, data, champ);
    }

    private SelnomexEvents() {}
}
