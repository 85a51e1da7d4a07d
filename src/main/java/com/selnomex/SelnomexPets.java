/*
 * Manages custom pets whose state lives in a CompoundTag data attachment on each entity. The read
 * helpers return neutral defaults for non-pets. spawn creates the mob, writes a fresh tag and
 * scales its attributes. hatch checks an egg's conditions, calls spawn, then overlays any stats
 * the egg carries. tame writes the owner, and ability picks an ability, charges its cooldown and
 * strikes nearby targets. fuseSelected checks two owned pets near a chamber, puts their averaged
 * stats into a hybrid egg and removes them, with its cooldown kept in the player's own attachment.
 */
package com.selnomex;

import com.selnomex.item.SelnomexItems;
import com.selnomex.storage.SelnomexDataAttachments;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.PowerParticleOption;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holder of static helpers only; the private constructor at the end keeps it from being created.
 */
public final class SelnomexPets {
    /**
     * Shared lookup of the PET attachment tag that every reader and writer in this class goes
     * through.
     */
    private static CompoundTag data(Entity e) { return e.getData(SelnomexDataAttachments.PET.get()); }
    /**
     * An entity counts as a pet only with the attachment and the "selnomex" flag set.
     */
    public static boolean isPet(Entity e) { return e != null && e.hasData(SelnomexDataAttachments.PET.get()) && SelnomexNbt.bool(data(e), "selnomex"); }
    /**
     * Non-pets give an empty species string, so callers must check isPet before using the result
     * as a species key.
     */
    public static String species(Entity e) { return isPet(e) ? SelnomexNbt.string(data(e), "species") : ""; }

    /**
     * Gives null when the entity is not a pet, has no owner key, or reading the UUID throws.
     * Callers write player.getUUID().equals(owner(x)), so a null owner never matches any player.
     */
    public static UUID owner(Entity e) {
        try {
            return isPet(e) && SelnomexNbt.hasUuid(data(e), "owner") ? SelnomexNbt.uuid(data(e), "owner") : null;
        } catch (Exception exception) { return null; }
    }
    /**
     * A pet whose stored level is missing or below 1 reads as level 1. Non-pets read as 0, so 0
     * alone marks a non-pet.
     */
    public static int level(Entity e) { return isPet(e) ? Math.max(1, SelnomexNbt.integer(data(e), "level")) : 0; }
    public static int xp(Entity e) { return isPet(e) ? SelnomexNbt.integer(data(e), "xp") : 0; }
    /**
     * Only the exact stage string "adult" counts, so "baby" and any other stage are not adult.
     */
    public static boolean adult(Entity e) { return isPet(e) && SelnomexNbt.string(data(e), "stage").equals("adult"); }

    /**
     * All four checks must pass before the species definition is read: a Mob, a pet, owned by this
     * rider, and adult. The result of startRiding is returned as it is.
     */
    public static boolean tryRide(ServerPlayer rider, Entity pet) {
        if (!(pet instanceof Mob mob) || !isPet(pet) || !rider.getUUID().equals(owner(pet)) || !adult(pet)) return false;
        SelnomexSpecies.Definition definition = SelnomexSpecies.get(species(pet));
        if (!definition.rideable) return false;
        // Any ride style other than "flight" turns gravity back on, which undoes an earlier flight
        // mount.
        mob.setNoGravity(definition.rideStyle.equalsIgnoreCase("flight"));
        return rider.startRiding(mob, true, true);
    }

    /**
     * The mode string is stored without checks. Every mode except "attack" and "defend" drops the
     * stored target, so a pet told to follow no longer holds a combat target.
     */
    public static void setMode(Entity e, String mode) {
        if (!isPet(e)) return;
        data(e).putString("mode", mode);
        if (!mode.equals("attack") && !mode.equals("defend")) data(e).remove("target");
    }
    /**
     * Non-pets report "follow", which matches the mode that spawn and tame write.
     */
    public static String mode(Entity e) { return isPet(e) ? SelnomexNbt.string(data(e), "mode") : "follow"; }

    /**
     * Gives null when the level is not a ServerLevel, the species is unknown, the created entity
     * is not a Mob, or addFreshEntity refuses it. Otherwise it gives the spawned entity.
     */
    public static Entity spawn(Level level, Vec3 pos, String species, UUID owner, String rarity, String mutation, int generation, String parentA, String parentB) {
        if (!(level instanceof ServerLevel server) || !SelnomexSpecies.has(species)) return null;
        SelnomexSpecies.Definition def = SelnomexSpecies.get(species);
        Identifier id = Identifier.tryParse(def.entity);
        // An entity id that cannot be parsed, or that is not in the registry, falls back to the
        // wolf type.
        EntityType<?> type = id == null ? EntityType.WOLF : BuiltInRegistries.ENTITY_TYPE.get(id).map(Holder.Reference::value).orElse(EntityType.WOLF);
        Entity entity = type.create(server, EntitySpawnReason.MOB_SUMMONED);
        if (!(entity instanceof Mob mob)) return null;
        mob.setPos(pos);
        // Random facing from 0 up to 360 degrees, with the pitch kept level.
        mob.setYRot(level.random.nextFloat() * 360.0F);
        mob.setXRot(0.0F);
        // Persistence keeps the pet from despawning naturally like an ordinary mob.
        mob.setPersistenceRequired();
        // Only a slime-based entity of the magma_colossus species is set to size 4.
        if (mob instanceof Slime slime && species.equalsIgnoreCase("magma_colossus")) slime.setSize(4, true);
        mob.setCustomName(Component.literal(SelnomexNbt.string(data(entity), "nickname").isEmpty() ? SelnomexSpecies.display(species) : SelnomexNbt.string(data(entity), "nickname")));
        mob.setCustomNameVisible(true);

        // The tag is built in full and then attached in one setData call. The stat scaling below
        // reads rarity and mutation back from it, so the defaults chosen here are the values that
        // get scaled.
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("selnomex", true);
        SelnomexNbt.putUuid(tag, "id", UUID.randomUUID());
        tag.putString("species", species.toLowerCase(Locale.ROOT));
        if (owner != null) SelnomexNbt.putUuid(tag, "owner", owner);
        // The nickname starts as the species display name, and tame later appends the owner to it.
        tag.putString("nickname", SelnomexSpecies.display(species));
        tag.putInt("level", 1);
        tag.putInt("xp", 0);
        // A negative generation is stored as 0.
        tag.putInt("generation", Math.max(0, generation));
        // A null or blank rarity falls back to the species' default rarity.
        tag.putString("rarity", rarity == null || rarity.isBlank() ? def.rarity : rarity);
        tag.putString("mutation", mutation == null ? "none" : mutation);
        tag.putString("stage", "baby");
        // All three times are game ticks: young_at is 8000 ticks after creation, and adult_at is
        // GROWTH_TICKS after it.
        tag.putLong("created", server.getGameTime());
        tag.putLong("young_at", server.getGameTime() + 8000L);
        tag.putLong("adult_at", server.getGameTime() + SelnomexConfig.GROWTH_TICKS);
        tag.putString("mode", "follow");
        tag.putString("parent_a", parentA == null ? "" : parentA);
        tag.putString("parent_b", parentB == null ? "" : parentB);
        // Attack and speed are stored unscaled from the definition. Fusion averages these stored
        // values, not the scaled attributes.
        tag.putDouble("attack", def.attack);
        tag.putDouble("defense", 5.0);
        tag.putDouble("speed", def.speed);
        tag.putString("abilities", def.ability);
        entity.setData(SelnomexDataAttachments.PET.get(), tag);

        // Rarity is matched without regard to case, and unknown values scale by 1.0. For example,
        // health 20 with RARE and giant gives 20 × 1.20 × 1.25 = 30.
        double rarityScale = switch (SelnomexNbt.string(tag, "rarity").toUpperCase(Locale.ROOT)) {
            case "UNCOMMON" -> 1.10; case "RARE" -> 1.20; case "EPIC" -> 1.40;
            case "LEGENDARY" -> 1.60; case "MYTHIC" -> 1.80; case "ANCIENT" -> 2.00; default -> 1.0;
        };
        // Mutation names are matched case-sensitively, so "Giant" gets no scaling.
        double mutationScale = switch (SelnomexNbt.string(tag, "mutation")) {
            case "giant", "ancient" -> 1.25; case "tiny" -> 0.80; case "fast" -> 1.15; case "armored" -> 1.20; default -> 1.0;
        };
        // Attributes can be missing on some mob types, so each one is checked for null before it
        // is written. Health is set to the new maximum so the pet starts full.
        if (mob.getAttribute(Attributes.MAX_HEALTH) != null) {
            mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(def.health * rarityScale * mutationScale);
            mob.setHealth((float) (def.health * rarityScale * mutationScale));
        }
        if (mob.getAttribute(Attributes.ATTACK_DAMAGE) != null)
            mob.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(def.attack * rarityScale * mutationScale);
        // Speed ignores rarity and mutationScale and only grows ×1.5 for "fast". For example, 0.3
        // becomes 0.45, while "fast" also gets ×1.15 on health and attack through mutationScale.
        if (mob.getAttribute(Attributes.MOVEMENT_SPEED) != null)
            mob.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(def.speed * (SelnomexNbt.string(tag, "mutation").equals("fast") ? 1.5 : 1.0));
        if (mob.getAttribute(Attributes.ARMOR) != null && SelnomexNbt.string(tag, "mutation").equals("armored"))
            mob.getAttribute(Attributes.ARMOR).setBaseValue(8.0);
        // giant and tiny set opposite size scales; a mob has one mutation, so at most one of them
        // applies.
        if (mob.getAttribute(Attributes.SCALE) != null && SelnomexNbt.string(tag, "mutation").equals("giant"))
            mob.getAttribute(Attributes.SCALE).setBaseValue(1.5);
        if (mob.getAttribute(Attributes.SCALE) != null && SelnomexNbt.string(tag, "mutation").equals("tiny"))
            mob.getAttribute(Attributes.SCALE).setBaseValue(0.65);
        // Both shiny and ancient pets glow.
        if (SelnomexNbt.string(tag, "mutation").equals("shiny") || SelnomexNbt.string(tag, "mutation").equals("ancient")) mob.setGlowingTag(true);
        // Ageable mobs start as babies to match the "baby" stage in the tag.
        if (mob instanceof AgeableMob ageable) ageable.setBaby(true);
        // When the level rejects the entity, null is returned before any particles or sound.
        if (!server.addFreshEntity(entity)) return null;
        server.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.x, pos.y + 1.0, pos.z, 20, 0.5, 0.5, 0.5, 0.04);
        server.playSound(null, entity.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.NEUTRAL, 1.0F, 1.2F);
        return entity;
    }

    /**
     * Returns false and leaves the egg untouched unless every check passes. The checks run in
     * order: known species, dimension, block underfoot, catalyst in inventory. Each failure sends
     * a throttled notice through hatchWait.
     */
    public static boolean hatch(ServerPlayer player, ItemStack egg) {
        CustomData custom = egg.get(DataComponents.CUSTOM_DATA);
        if (custom == null) return false;
        // The tag is a copy, so reading it does not change the egg's data.
        CompoundTag tag = custom.copyTag();
        String species = SelnomexNbt.string(tag, "species");
        if (!SelnomexSpecies.has(species)) { hatchWait(player, egg, SelnomexSettings.message("hatch_unknown", "This egg has an unknown species.")); return false; }

        SelnomexSpecies.Definition def = SelnomexSpecies.get(species);
        // The dimension is compared as the full identifier string, for example
        // "minecraft:the_nether".
        if (!def.hatchDimension.isBlank() && !player.level().dimension().identifier().toString().equals(def.hatchDimension)) {
            hatchWait(player, egg, SelnomexSettings.message("hatch_dimension", "This egg needs to hatch in %dimension%.", "dimension", def.hatchDimension));
            return false;
        }
        if (!def.hatchBlock.isBlank()) {
            Identifier blockId = Identifier.tryParse(def.hatchBlock);
            // The check passes only when the configured block matches the block directly below the
            // player's feet. An id that cannot be parsed or is not registered counts as a failure.
            if (blockId == null || BuiltInRegistries.BLOCK.get(blockId).map(Holder.Reference::value)
                    .filter(block -> block.defaultBlockState().is(player.level().getBlockState(player.blockPosition().below()).getBlock())).isEmpty()) {
                hatchWait(player, egg, SelnomexSettings.message("hatch_block", "This egg needs to hatch while you stand on %block%.", "block", def.hatchBlock));
                return false;
            }
        }
        Item catalystItem = null;
        if (!def.hatchCatalyst.isBlank()) {
            Identifier catalystId = Identifier.tryParse(def.hatchCatalyst);
            // A catalyst id that cannot be parsed or is not registered becomes an empty stack,
            // which is reported the same way as a missing catalyst.
            ItemStack catalyst = catalystId == null ? ItemStack.EMPTY : BuiltInRegistries.ITEM.get(catalystId).map(Holder.Reference::value).map(ItemStack::new).orElse(ItemStack.EMPTY);
            if (catalyst.isEmpty() || !player.getInventory().contains(catalyst)) {
                hatchWait(player, egg, SelnomexSettings.message("hatch_catalyst", "This egg needs a %item% catalyst.", "item", def.hatchCatalyst));
                return false;
            }
            // Only the item is remembered here; the catalyst is taken after the spawn succeeds.
            catalystItem = catalyst.getItem();
        }

        String mutation = SelnomexNbt.string(tag, "mutation");
        // A mutation already on the egg is kept, and a blank one is rolled at hatch time.
        if (mutation.isBlank()) mutation = rollMutation(player.level());
        String rarity = SelnomexNbt.string(tag, "rarity");
        // The pet appears one block along +x and has no owner, so it still needs taming. A blank
        // egg rarity lets spawn use the species default.
        Entity pet = spawn(player.level(), player.position().add(1.0, 0.0, 0.0), species, null, rarity, mutation, SelnomexNbt.integer(tag, "generation"), SelnomexNbt.string(tag, "parent_a"), SelnomexNbt.string(tag, "parent_b"));
        if (pet == null) return false;
        // One catalyst is taken from the first slot that holds it.
        if (catalystItem != null) for (int i = 0; i < player.getInventory().getContainerSize(); i++) { ItemStack s = player.getInventory().getItem(i); if (s.is(catalystItem)) { s.shrink(1); break; } }
        // spawn gives null unless the entity is a Mob, so this cast holds.
        Mob child = (Mob) pet;
        String inheritedAbilities = SelnomexNbt.string(tag, "inherited_abilities");
        // Inherited values from a fusion egg replace the values spawn just set. When health is
        // replaced, the child is refilled to its new maximum.
        if (!inheritedAbilities.isBlank()) data(pet).putString("abilities", inheritedAbilities);
        if (child.getAttribute(Attributes.ATTACK_DAMAGE) != null && tag.contains("inherited_attack")) child.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(SelnomexNbt.decimal(tag, "inherited_attack"));
        if (child.getAttribute(Attributes.MAX_HEALTH) != null && tag.contains("inherited_health")) { child.getAttribute(Attributes.MAX_HEALTH).setBaseValue(SelnomexNbt.decimal(tag, "inherited_health")); child.setHealth(child.getMaxHealth()); }
        if (child.getAttribute(Attributes.MOVEMENT_SPEED) != null && tag.contains("inherited_speed")) child.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(SelnomexNbt.decimal(tag, "inherited_speed"));
        // The egg is used up only after the pet exists.
        egg.shrink(1);
        player.level().sendParticles(ParticleTypes.PORTAL, pet.getX(), pet.getY() + 1, pet.getZ(), 40, 0.5, 0.7, 0.5, 0.1);
        player.sendSystemMessage(SelnomexSettings.message("hatched", "Your %species% hatched! Use a Golden Carrot to tame it.", "species", SelnomexSpecies.display(species)));
        return true;
    }

    private static void hatchWait(ServerPlayer player, ItemStack egg, Component message) {
        // Send the notice at most once every 100 ticks; the last notice time is stored on the egg itself.
        CustomData data = egg.get(DataComponents.CUSTOM_DATA);
        // An egg without custom data gets no notice at all.
        if (data == null) return;
        long now = player.level().getGameTime();
        // With a last notice at tick 1000, a call at tick 1099 stays silent and one at tick 1100
        // sends again. The time is written onto the egg stack itself.
        if (!data.copyTag().contains("hatch_notice") || now - SelnomexNbt.longValue(data.copyTag(), "hatch_notice") >= 100L) {
            player.sendSystemMessage(message);
            CustomData.update(DataComponents.CUSTOM_DATA, egg, tag -> tag.putLong("hatch_notice", now));
        }
    }

    private static String rollMutation(ServerLevel level) {
        // 0.2% chance of shiny, otherwise a 3% chance of a random listed mutation.
        if (level.random.nextDouble() < SelnomexConfig.SHINY_CHANCE) return "shiny";
        // The shiny roll and the mutation roll are separate draws. An empty mutation list can
        // still give shiny, but never another mutation.
        List<String> types = SelnomexSpecies.mutationTypes();
        if (level.random.nextDouble() < SelnomexConfig.MUTATION_CHANCE && !types.isEmpty()) return types.get(level.random.nextInt(types.size()));
        return "none";
    }

    /**
     * Does nothing for non-pets and for pets that already have an owner. Creative (instabuild)
     * players need no item and use none.
     */
    public static void tame(Player player, Entity pet) {
        if (!isPet(pet) || owner(pet) != null) return;
        Item tameItem = SelnomexSettings.tameItem();
        if (!player.getAbilities().instabuild && !player.getInventory().contains(new ItemStack(tameItem))) {
            player.displayClientMessage(SelnomexSettings.message("tame_required", "Use a Golden Carrot (the default taming item) to tame this Selnomex.", "item", "Golden Carrot"), true);
            return;
        }
        // One taming item is taken from the first slot holding it.
        if (!player.getAbilities().instabuild) for (int i = 0; i < player.getInventory().getContainerSize(); i++) { ItemStack s = player.getInventory().getItem(i); if (s.is(tameItem)) { s.shrink(1); break; } }
        // The owner is written and the mode is reset to follow, so a newly tamed pet starts by
        // following.
        SelnomexNbt.putUuid(data(pet), "owner", player.getUUID());
        data(pet).putString("mode", "follow");
        // The owner's name is appended after the stored nickname, using the grey formatting code.
        pet.setCustomName(Component.literal(SelnomexNbt.string(data(pet), "nickname") + " §7[" + player.getName().getString() + "]"));
        player.displayClientMessage(SelnomexSettings.message("tamed", "%species% is now your Selnomex.", "species", SelnomexSpecies.display(species(pet))), true);
    }

    /**
     * The search box is the player's box grown by range on every side, so it reaches a little past
     * range at the corners. Ties are broken by the list order, and the result is null when no
     * owned pet is in the box.
     */
    public static Entity nearestOwned(Player player, double range) {
        return player.level().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(range), SelnomexPets::isPet).stream()
                .filter(e -> player.getUUID().equals(owner(e))).min(Comparator.comparingDouble(e -> e.distanceToSqr(player))).orElse(null);
    }

    /**
     * The result is null only when the ray finds no pet and nearestOwned finds none either.
     */
    public static Entity targetedPet(Player player, double range) {
        Vec3 start = player.getEyePosition(); Vec3 dir = player.getLookAngle();
        // Samples the look ray every 0.5 blocks with a 1.6-block box. A range of 5 gives 10
        // samples. The first pet found wins, whoever owns it, otherwise the nearest owned pet.
        for (double d = 0.5; d <= range; d += 0.5) {
            Vec3 p = start.add(dir.scale(d));
            List<Entity> hits = player.level().getEntities(player, new AABB(p, p).inflate(0.8), SelnomexPets::isPet);
            if (!hits.isEmpty()) return hits.get(0);
        }
        return nearestOwned(player, range);
    }

    /**
     * Candidates lie within 20 blocks of the player, not the pet. They are living enemies or pets
     * not owned by this player, which includes unowned pets, and the pet itself is excluded.
     */
    public static void attackNearestHostile(Player player, Entity pet) {
        if (!(pet instanceof Mob mob)) return;
        Mob target = player.level().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(20.0),
                m -> m.isAlive() && m != mob && (m instanceof Enemy || isPet(m)) && !(isPet(m) && player.getUUID().equals(owner(m))))
                .stream().min(Comparator.comparingDouble(m -> m.distanceToSqr(player))).orElse(null);
        // With no candidate, the pet's target, mode and stored target stay as they were.
        if (target != null) { mob.setTarget(target); setMode(pet, "attack"); SelnomexNbt.putUuid(data(pet), "target", target.getUUID()); }
    }

    /**
     * An empty request makes the ability cycle to the next one in turn.
     */
    public static void ability(Player player, Entity pet) { ability(player, pet, ""); }

    /**
     * Checks run in order: age, cooldown, choice of ability, configuration. Only a configured
     * ability starts the cooldown, so every refusal before that costs nothing.
     */
    public static void ability(Player player, Entity pet, String requested) {
        if (!isPet(pet) || !(player.level() instanceof ServerLevel level)) return;
        // Only the "baby" stage is blocked; any later stage may use abilities.
        if (SelnomexNbt.string(data(pet), "stage").equals("baby")) {
            player.displayClientMessage(Component.literal("§eThis Selnomex is too young to use its ability."), true);
            return;
        }
        CompoundTag petData = data(pet);
        long now = level.getGameTime();
        // ability_ready holds the tick when the ability can be used again, and a missing key reads
        // as ready.
        if (SelnomexNbt.longValue(petData, "ability_ready") > now) {
            player.displayClientMessage(Component.literal("§cAbility is recharging."), true);
            return;
        }
        // The stored list is comma separated, trimmed and deduplicated. For example, "fire,
        // poison,fire" becomes [fire, poison].
        List<String> abilities = Arrays.stream(SelnomexNbt.string(petData, "abilities").split(","))
                .map(String::strip).filter(s -> !s.isEmpty()).distinct().toList();
        // A pet with no stored abilities falls back to its species' single default ability.
        if (abilities.isEmpty()) abilities = List.of(SelnomexSpecies.get(species(pet)).ability);
        String ability = requested == null ? "" : requested.strip();
        if (ability.isEmpty()) {
            // Without a requested ability, cycle through the known ones in order.
            int index = Math.floorMod(SelnomexNbt.integer(petData, "ability_index"), abilities.size());
            ability = abilities.get(index);
            petData.putInt("ability_index", (index + 1) % abilities.size());
        } else if (!abilities.contains(ability)) {
            player.displayClientMessage(Component.literal("§cThat ability is not known by this Selnomex."), true);
            return;
        }
        if (!SelnomexAbilities.keys().contains(ability)) {
            player.displayClientMessage(Component.literal("§cThat ability is not configured."), true);
            return;
        }
        SelnomexAbilities.Ability spec = SelnomexAbilities.get(ability);
        // The cooldown starts here, whether or not any target is found.
        petData.putLong("ability_ready", now + SelnomexAbilities.cooldown());
        // Damage grows linearly with level: base 6 at level 5 gives 6 + 5 × 0.15 = 6.75.
        double damage = spec.damage() + level(pet) * SelnomexAbilities.damagePerLevel();
        // Targets are searched around the pet's box, grown by the ability's radius.
        AABB box = pet.getBoundingBox().inflate(spec.radius());
        // The pet's current commanded target is saved so it can be put back after the hits.
        UUID commanded = SelnomexNbt.hasUuid(data(pet), "target") ? SelnomexNbt.uuid(data(pet), "target") : null;
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, box, e -> {
            // Players, the caster, the pet and anything allied to the player are never hit.
            if (e == player || e == pet || e instanceof Player || e.isAlliedTo(player)) return false;
            // Other players' pets and unowned pets are valid targets; the player's own pets are
            // not.
            if (isPet(e)) return !Objects.equals(owner(e), player.getUUID());
            // Other mobs are hit only when they are enemies or are the pet's commanded target;
            // non-mob living entities are skipped.
            return e instanceof Mob mob && (mob instanceof Enemy || e.getUUID().equals(commanded));
        });
        for (LivingEntity target : targets) {
            // Each target is stored for its hit, so onEntityHurt lets the ability's damage through.
            SelnomexNbt.putUuid(data(pet), "target", target.getUUID());
            // The damage is sent as a mob attack from the pet.
            target.hurt(level.damageSources().mobAttack((Mob) pet), (float) damage);
            switch (spec.effect()) {
                case "fire", "dragon_breath" -> target.igniteForSeconds(4.0F);
                case "poison" -> target.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1));
                case "wither" -> target.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 1));
                case "slow" -> target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1));
                case "fatigue" -> target.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 160, 1));
                case "darkness" -> target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0));
                // Knockback has strength 1.2, with its direction taken from the horizontal offset
                // between pet and target.
                case "knockback" -> target.knockback(1.2, pet.getX() - target.getX(), pet.getZ() - target.getZ());
                default -> {}
            }
        }
        // The target stored before the ability is put back, or none when there was none.
        if (commanded != null) SelnomexNbt.putUuid(data(pet), "target", commanded); else data(pet).remove("target");
        // Unknown effects fall back to sonic boom particles.
        ParticleOptions particles = switch (spec.effect()) {
            case "fire", "dragon_breath" -> PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1.0F);
            case "wither" -> ParticleTypes.SMOKE;
            case "darkness" -> ParticleTypes.SQUID_INK;
            case "slow", "fatigue" -> ParticleTypes.BUBBLE;
            default -> ParticleTypes.SONIC_BOOM;
        };
        // Three particles per target, with at least one: no targets gives 1, and four targets give
        // 12.
        level.sendParticles(particles, pet.getX(), pet.getY() + 1, pet.getZ(), Math.max(1, targets.size() * 3), 0.6, 0.5, 0.6, 0.04);
        // Fire-type effects play the dragon shoot sound, and all others play the sonic boom.
        level.playSound(null, pet.blockPosition(), spec.effect().equals("fire") || spec.effect().equals("dragon_breath") ? SoundEvents.ENDER_DRAGON_SHOOT : SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 0.7F, 1.0F);
    }

    /**
     * Returns true only when a hybrid egg is given. Checks on the ids, chamber, cooldown, pets,
     * species and catalyst fail without starting the cooldown. Once they pass, the cooldown starts
     * even if the success roll fails.
     */
    public static boolean fuseSelected(ServerPlayer player, BlockPos machine, UUID parentA, UUID parentB, ItemStack catalystStack) {
        if (parentA == null || parentB == null || parentA.equals(parentB) || !(player.level() instanceof ServerLevel level)) return false;
        if (!level.getBlockState(machine).is(SelnomexItems.FUSION_CHAMBER.get())) {
            player.displayClientMessage(Component.literal("§cThe fusion chamber is no longer there."), false);
            return false;
        }
        // The fusion cooldown is stored on the player's own attachment, so it follows the player
        // rather than the chamber.
        CompoundTag breeder = player.getData(SelnomexDataAttachments.PLAYER.get());
        long now = level.getGameTime();
        if (SelnomexNbt.longValue(breeder, "fusion_ready") > now) { player.displayClientMessage(Component.literal("§cFusion chamber is recharging."), false); return false; }

        Entity entityA = level.getEntity(parentA); Entity entityB = level.getEntity(parentB);
        // 144 is 12 squared, measured from each parent to the chamber's centre.
        if (!(entityA instanceof Mob first) || !(entityB instanceof Mob second) || !isPet(first) || !isPet(second)
                || !player.getUUID().equals(owner(first)) || !player.getUUID().equals(owner(second))
                || first.distanceToSqr(machine.getCenter()) > 144.0 || second.distanceToSqr(machine.getCenter()) > 144.0) {
            player.displayClientMessage(Component.literal("§cSelect two of your Selnomex within 12 blocks of the chamber."), false);
            return false;
        }
        // A null hybrid means the two species have no fusion result.
        String hybrid = SelnomexSpecies.hybrid(species(first), species(second));
        if (hybrid == null || !SelnomexSpecies.has(hybrid)) { player.displayClientMessage(Component.literal("§cThose species cannot fuse."), false); return false; }
        Identifier catalystId = Identifier.tryParse(SelnomexSpecies.fusionCatalyst());
        if (catalystId == null || !BuiltInRegistries.ITEM.containsKey(catalystId)) {
            player.displayClientMessage(Component.literal("§cThe configured fusion catalyst is invalid."), false);
            return false;
        }
        // The registry check above ensures the lookup finds the item.
        Item catalyst = BuiltInRegistries.ITEM.get(catalystId).map(Holder.Reference::value).orElse(Items.AIR);
        // Creative players may fuse with an empty catalyst slot.
        if (!player.getAbilities().instabuild && (catalystStack.isEmpty() || !catalystStack.is(catalyst))) {
            player.displayClientMessage(Component.literal("§cFusion requires " + SelnomexSpecies.fusionCatalyst() + " in the catalyst slot."), false);
            return false;
        }
        breeder.putLong("fusion_ready", now + SelnomexSpecies.fusionCooldown());
        // The fusion fails when the roll is above the success chance. With a chance of 0.75, about
        // a quarter of tries fail; the catalyst is then used up, but the parents stay.
        if (level.random.nextDouble() > SelnomexSpecies.fusionSuccessChance()) {
            if (!player.getAbilities().instabuild) catalystStack.shrink(1);
            player.displayClientMessage(Component.literal("§eFusion failed; the parents are unharmed."), false);
            return false;
        }
        String mutation = rollMutation(level);
        // The hybrid egg always carries rarity EPIC and a freshly rolled mutation.
        ItemStack egg = SelnomexItems.egg(hybrid, "EPIC", mutation);
        // The parents are recorded by their stored "id" tags, not by their entity UUIDs.
        UUID idA = SelnomexNbt.uuid(data(first), "id"); UUID idB = SelnomexNbt.uuid(data(second), "id");
        // Attack and speed average the parents' stored base values, so attack 6 and 10 give 8.
        // Health instead averages their current maximum health attributes, so 30 and 20 give 25.
        double inheritedAttack = (SelnomexNbt.decimal(data(first), "attack") + SelnomexNbt.decimal(data(second), "attack")) / 2.0;
        double inheritedHealth = (first.getMaxHealth() + second.getMaxHealth()) / 2.0F;
        double inheritedSpeed = (SelnomexNbt.decimal(data(first), "speed") + SelnomexNbt.decimal(data(second), "speed")) / 2.0;
        String inheritedAbilities = inheritAbilities(first, second);
        // The generation is one above the older parent's, so parents of generation 0 and 2 give 3.
        CustomData.update(DataComponents.CUSTOM_DATA, egg, t -> { t.putInt("generation", Math.max(SelnomexNbt.integer(data(first), "generation"), SelnomexNbt.integer(data(second), "generation")) + 1); t.putString("parent_a", idA.toString()); t.putString("parent_b", idB.toString()); t.putDouble("inherited_attack", inheritedAttack); t.putDouble("inherited_health", inheritedHealth); t.putDouble("inherited_speed", inheritedSpeed); t.putString("inherited_abilities", inheritedAbilities); });
        // The egg is dropped at the player when the inventory has no room.
        if (!player.getInventory().add(egg)) player.drop(egg, false);
        if (!player.getAbilities().instabuild) catalystStack.shrink(1);
        // The parents are removed only after the egg has been handed over.
        first.discard(); second.discard();
        player.displayClientMessage(Component.literal("§dFusion complete: " + SelnomexSpecies.display(hybrid) + " egg created."), false);
        return true;
    }

    /**
     * Gives an empty string when neither parent has abilities, and hatch then keeps the abilities
     * that spawn set.
     */
    private static String inheritAbilities(Entity first, Entity second) {
        LinkedHashSet<String> inherited = new LinkedHashSet<>();
        // Merge both parents' abilities; duplicates are collapsed and order is stable.
        for (Entity parent : List.of(first, second))
            Arrays.stream(SelnomexNbt.string(data(parent), "abilities").split(","))
                    .map(String::strip).filter(s -> !s.isEmpty()).forEach(inherited::add);
        return String.join(",", inherited);
    }
    /**
     * Private so the class cannot be created.
     */
    private SelnomexPets() {}
}
