/*
 * Exercises behaviour driven by world events rather than direct commands: hatching on ticks, drops
 * and XP on death, the champion crown, pet and blade damage rules, growth and rewards, pet modes,
 * riding, and persistence of kill records. Helpers spawn vanilla mobs at height 64 and count
 * dropped item totals over a huge box. Others find the first pet of a species, or deal damage from
 * a player or mob source. Timed checks advance the server with tick(n), often stopping one step
 * before a threshold and then one step after.
 */
package com.selnomex;

import static org.junit.jupiter.api.Assertions.*;

import com.selnomex.item.SelnomexItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

class WorldJobsTest extends HostTestBase {
    /**
     * Spans ±10000 in x and z and ±1000 in y, far wider than anything the jobs spawn.
     */
    static final AABB ALL = new AABB(-1e4, -1e3, -1e4, 1e4, 1e3, 1e4);

    Mob mob(String id, double x, double z) {
        Mob m = (Mob) BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace(id)).create(level, EntitySpawnReason.MOB_SUMMONED);
        m.setPos(x, 64, z);
        level.addFreshEntity(m);
        return m;
    }

    /**
     * Sums the counts in each stack, so one stack of 3 scales counts as 3.
     */
    int dropped(Level l, Item item) {
        return l.getEntitiesOfClass(ItemEntity.class, ALL, e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    /**
     * The first mob in that level whose pet species matches; null when there is none.
     */
    Mob petOf(Level l, String species) {
        return l.getEntitiesOfClass(Mob.class, ALL, e -> SelnomexPets.species(e).equals(species)).stream().findFirst().orElse(null);
    }

    /**
     * Checks slots 0 to 40, covering the 36 main slots, the four armour slots with the head at 39,
     * and the offhand at 40.
     */
    int crowns(ServerPlayer p) {
        int n = 0;
        for (int i = 0; i < 41; i++) if (p.getInventory().getItem(i).is(SelnomexItems.CHAMPIONS_CROWN.get())) n++;
        return n;
    }

    /**
     * Deals 1000 as a player attack or a mob attack. The result only tells whether the hurt call
     * accepted the hit.
     */
    boolean kill(LivingEntity victim, Entity by) {
        return victim.hurt(by instanceof ServerPlayer p ? level.damageSources().playerAttack(p) : level.damageSources().mobAttack((LivingEntity) by), 1000);
    }

    /**
     * Heals to full first, so each call measures one hit on its own. It returns the health lost,
     * which is 0 when the hit was refused.
     */
    float hit(LivingEntity e, Entity by, float amount) {
        e.setHealth(e.getMaxHealth());
        e.hurt(by instanceof ServerPlayer p ? level.damageSources().playerAttack(p) : level.damageSources().mobAttack((LivingEntity) by), amount);
        return e.getMaxHealth() - e.getHealth();
    }

    @Test
    void job18_bossEggWarmsThenHatchesOrWaitsForTheEndAndEndStone() {
        // The three eggs are used from slots 0, 1 and 2 in turn. The rare frost golem egg warms
        // for about 10 seconds (200 ticks) and records hatch_start 0 at use. The ender dragon egg
        // warms for about 20 seconds. The fused egg carries inherited stats.
        ItemStack frost = SelnomexItems.egg("frost_golem", "RARE", "none"), dragon = SelnomexItems.egg("ender_dragon", "LEGENDARY", "none"),
                fused = SelnomexItems.egg("void_dragon", "EPIC", "none");
        CustomData.update(DataComponents.CUSTOM_DATA, fused, t -> { t.putDouble("inherited_attack", 17.5); t.putDouble("inherited_health", 99); t.putDouble("inherited_speed", 0.45); t.putString("inherited_abilities", "sonic_boom,dragon_breath"); });
        ItemStack[] eggs = {frost, dragon, fused};
        for (int i = 0; i < 3; i++) { steve.getInventory().setItem(i, eggs[i]); steve.getInventory().setSelectedSlot(i); eggs[i].use(level, steve, InteractionHand.MAIN_HAND); }
        String warm = said(steve);
        assertTrue(warm.contains("The Frost golem egg is warming. Keep it in your inventory for about 10 seconds."), warm);
        assertTrue(warm.contains("Ender dragon egg is warming") && warm.contains("about 20 seconds"), warm);
        assertEquals(0L, frost.get(DataComponents.CUSTOM_DATA).copyTag().getLongOr("hatch_start", -1));
        // After 199 ticks the frost egg is still whole. At tick 200 it is used up and hatches one
        // block along +X from the holder as an unowned baby, with a taming hint.
        tick(199);
        assertEquals(1, frost.getCount());
        assertNull(petOf(level, "frost_golem"));
        tick(1);
        Mob golem = petOf(level, "frost_golem");
        assertTrue(frost.isEmpty());
        assertNull(SelnomexPets.owner(golem));
        assertEquals("baby", data(golem).getStringOr("stage", ""));
        assertEquals(steve.position().add(1, 0, 0).toString(), golem.position().toString());
        assertTrue(said(steve).contains("Your Frost golem hatched! Use a Golden Carrot to tame it."));
        // After 200 more ticks the fused egg hatches with its inherited attack 17.5, health 99
        // (maximum and current), speed 0.45 and abilities. The dragon egg waits and says it needs
        // the End.
        tick(200);
        Mob hybrid = petOf(level, "void_dragon");
        assertTrue(fused.isEmpty());
        assertEquals(17.5, hybrid.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
        assertEquals(99, hybrid.getMaxHealth(), 1e-6);
        assertEquals(99, hybrid.getHealth(), 1e-6);
        assertEquals(0.45, hybrid.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        assertEquals("sonic_boom,dragon_breath", data(hybrid).getStringOr("abilities", ""));
        assertEquals(1, dragon.getCount());
        assertTrue(said(steve).contains("This egg needs to hatch in minecraft:the_end."));
        // Once in the End, it still waits until the player stands on end stone. Within 20 ticks of
        // placing end stone below, it hatches in the End, not the overworld.
        ServerLevel end = server.getLevel(Level.END);
        steve.setServerLevel(end);
        tick(100);
        assertEquals(1, dragon.getCount());
        assertTrue(said(steve).contains("This egg needs to hatch while you stand on minecraft:end_stone."));
        end.setBlock(steve.blockPosition().below(), Blocks.END_STONE.defaultBlockState(), 3);
        tick(20);
        assertTrue(dragon.isEmpty());
        assertNotNull(petOf(end, "ender_dragon"));
        assertNull(petOf(level, "ender_dragon"));
    }

    @Test
    void job19_mobDeathDropsEggsAndScalesNotFromPetsAndKillerPetLevelsUp() {
        // 100 snow golems killed by the player should drop frost golem eggs about 15% of the time,
        // 15 expected; the range 1 to 39 keeps the check loose against chance.
        for (int i = 0; i < 100; i++) kill(mob("snow_golem", 5, 5), steve);
        int eggs = dropped(level, SelnomexItems.BOSS_EGG.get());
        assertTrue(eggs > 0 && eggs < 40, "eggs from 100 snow golems at 15%: " + eggs);
        // The first item entity found carries the species tag frost_golem.
        assertEquals("frost_golem", level.getEntitiesOfClass(ItemEntity.class, ALL, e -> true).get(0).getItem().get(DataComponents.CUSTOM_DATA).copyTag().getStringOr("species", ""));
        // An ender dragon drops 3 scales in total.
        kill(mob("ender_dragon", 5, 5), steve);
        assertEquals(3, dropped(level, SelnomexItems.DRAGON_SCALE.get()));
        level.getEntitiesOfClass(ItemEntity.class, ALL, e -> true).forEach(Entity::discard);
        // After clearing the drops, 50 killed pets belonging to another player drop no eggs.
        for (int i = 0; i < 50; i++) kill(pet("frost_golem", alex), steve);
        assertEquals(0, dropped(level, SelnomexItems.BOSS_EGG.get()));
        // An attacking pet kills a zombie and goes from level 1 to 2, with xp reading 1. Its
        // maximum health becomes 66 + 1 = 67 and its attack 9 × 1.2 + 0.25 = 11.05, with a chat
        // notice.
        Mob pet = pet("frost_golem", steve), zombie = mob("zombie", 3, 0.5);
        run(steve, "/selnomex attack");
        assertTrue(kill(zombie, pet));
        assertEquals(2, data(pet).getIntOr("level", 0));
        assertEquals(1, data(pet).getIntOr("xp", -1));
        assertEquals(66 + 1, pet.getMaxHealth(), 1e-4);
        assertEquals(9 * 1.2 + 0.25, pet.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-6);
        assertTrue(said(steve).contains("Frost golem reached level 2!"));
    }

    @Test
    void job20_pvpKillCrownsTheChampionWhoKeepsWearingIt() {
        // One player-versus-player kill counts for the admin. The victim already holds an old
        // crown in inventory and another in the head slot.
        assertTrue(kill(alex, steve));
        alex.setHealth(20);
        alex.getInventory().add(SelnomexItems.crown("Old", 9));
        alex.getInventory().setItem(39, SelnomexItems.crown("Old", 9));
        assertTrue(run(steve, "/selnomex kills Steve").contains("Steve has 1 player kills."));
        // Within 20 ticks the admin holds exactly one crown and both of the victim's old crowns
        // are gone.
        tick(20);
        assertEquals(1, crowns(steve));
        assertEquals(0, crowns(alex));
        // The crown is moved to the head slot, 39. It stays there as the same stack, with no
        // duplicate, for 100 ticks.
        int slot = 0;
        while (!steve.getInventory().getItem(slot).is(SelnomexItems.CHAMPIONS_CROWN.get())) slot++;
        ItemStack crown = steve.getInventory().getItem(slot);
        steve.getInventory().setItem(slot, ItemStack.EMPTY);
        steve.getInventory().setItem(39, crown);
        tick(100);
        assertSame(crown, steve.getItemBySlot(EquipmentSlot.HEAD));
        assertEquals(1, crowns(steve));
        // Dropping it from the selected hotbar slot is refused and nothing appears in the world.
        // After 20 ticks the admin still has exactly one crown.
        steve.getInventory().setItem(39, ItemStack.EMPTY);
        steve.getInventory().setItem(0, crown);
        steve.getInventory().setSelectedSlot(0);
        assertFalse(steve.drop(true));
        assertEquals(0, dropped(level, SelnomexItems.CHAMPIONS_CROWN.get()));
        tick(20);
        assertEquals(1, crowns(steve));
        // On death to a zombie the bone drops but the crown does not. The crown also refuses to go
        // inside container items.
        steve.getInventory().add(new ItemStack(Items.BONE));
        assertTrue(kill(steve, mob("zombie", 2, 2)));
        assertEquals(1, dropped(level, Items.BONE));
        assertEquals(0, dropped(level, SelnomexItems.CHAMPIONS_CROWN.get()));
        assertFalse(SelnomexItems.CHAMPIONS_CROWN.get().canFitInsideContainerItems());
    }

    @Test
    void job21_petsHurtOnlyTargetsOrRivalPetsAndBladeEdgeBonus() {
        // Before any order, the pet damages neither player, nor the zombie, nor the rival pet.
        // Once attack targets the zombie, it hurts the zombie and the rival pet for the full 3,
        // but not the owner's blaze or the owner. The two accepted hits leave xp at 2.
        Mob pet = pet("frost_golem", steve), mine = pet("blaze", steve), rival = pet("blaze", alex), zombie = mob("zombie", 3, 0.5);
        assertFalse(steve.hurt(level.damageSources().mobAttack(pet), 3));
        assertFalse(alex.hurt(level.damageSources().mobAttack(pet), 3));
        assertEquals(40, steve.getHealth() + alex.getHealth());
        assertEquals(0, hit(zombie, pet, 3));
        assertEquals(0, hit(rival, pet, 3));
        run(steve, "/selnomex attack");
        assertEquals(zombie, pet.getTarget());
        assertEquals(3, hit(zombie, pet, 3));
        assertEquals(3, hit(rival, pet, 3));
        assertEquals(0, hit(mine, pet, 3));
        assertFalse(steve.hurt(level.damageSources().mobAttack(pet), 3));
        assertEquals(2, data(pet).getIntOr("xp", -1));
        // The blade is in the selected slot 0, and a hit of 1 that costs 5 marks its edge bonus.
        // Over 300 rounds the zombie and the rival pet should each get it 26 to 99 times. The
        // owner's pet and the snow golem never get it, and neither does a hit from the empty slot
        // 1.
        steve.getInventory().setItem(0, SelnomexItems.blade());
        Mob golem = mob("snow_golem", 2, 2);
        int[] bonus = new int[5];
        for (int i = 0; i < 300; i++) {
            Mob[] targets = {zombie, rival, mine, golem};
            for (int t = 0; t < 4; t++) if (hit(targets[t], steve, 1) == 5) bonus[t]++;
        }
        steve.getInventory().setSelectedSlot(1);
        for (int i = 0; i < 100; i++) if (hit(zombie, steve, 1) == 5) bonus[4]++;
        assertTrue(bonus[0] > 25 && bonus[0] < 100 && bonus[1] > 25 && bonus[1] < 100, bonus[0] + "/" + bonus[1] + " of 300");
        assertEquals(0, bonus[2] + bonus[3] + bonus[4]);
    }

    @Test
    void job22_growsYoungThenAdultAndGivesRewardsOrDropsThem() {
        // The baby turns young within the 20 ticks ending 8000 ticks after spawn, and adult within
        // those ending at 24000. Each change is announced, and the adult's name shows Adult.
        Mob pet = pet("frost_golem", steve);
        tick(7980);
        assertEquals("baby", data(pet).getStringOr("stage", ""));
        tick(20);
        assertEquals("young", data(pet).getStringOr("stage", ""));
        assertTrue(said(steve).contains("Your Frost golem grew into a young Selnomex."));
        tick(15980);
        assertEquals("young", data(pet).getStringOr("stage", ""));
        tick(20);
        assertEquals("adult", data(pet).getStringOr("stage", ""));
        assertTrue(pet.getName().getString().contains("Adult"));
        assertTrue(said(steve).contains("Your Frost golem became an adult!"));
        // Setting last_reward 71980 ticks back puts the next reward 20 ticks away. After 19 more
        // ticks slot 0 is empty; after 20 it holds packed ice named Selnomex Reward.
        data(pet).putLong("last_reward", level.getGameTime() - 71980);
        tick(19);
        assertTrue(steve.getInventory().getItem(0).isEmpty());
        tick(1);
        assertEquals("Selnomex Reward", steve.getInventory().getItem(0).get(DataComponents.CUSTOM_NAME).getString().replaceAll("§.", ""));
        assertTrue(steve.getInventory().getItem(0).is(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("packed_ice"))));
        Item ice = steve.getInventory().getItem(0).getItem();
        // With the owner logged out the reward drops in the world. With the owner's 36 main slots
        // full it drops too, making 2. With no reset, no third arrives in the next 20 ticks.
        server.getPlayerList().remove(steve);
        data(pet).putLong("last_reward", level.getGameTime() - 71980);
        tick(20);
        assertEquals(1, dropped(level, ice));
        server.getPlayerList().placeNewPlayer(steve);
        for (int i = 0; i < 36; i++) steve.getInventory().setItem(i, new ItemStack(Items.BONE, 64));
        data(pet).putLong("last_reward", level.getGameTime() - 71980);
        tick(20);
        assertEquals(2, dropped(level, ice));
        tick(20);
        assertEquals(2, dropped(level, ice));
    }

    @Test
    void job23_modesFollowTeleportDefendRetargetAndStay() {
        // Follow mode. With the owner 5 blocks off the pet stays idle. At 9 blocks it starts
        // walking, and 20 ticks later it is past x 4 but still over a block away. At 99 blocks it
        // teleports to within 1 block.
        Mob pet = pet("frost_golem", steve);
        steve.setPos(6.5, 64, 0.5);
        tick(20);
        assertTrue(pet.getNavigation().isDone());
        steve.setPos(10.5, 64, 0.5);
        tick(20);
        assertFalse(pet.getNavigation().isDone());
        tick(20);
        assertTrue(pet.getX() > 4 && pet.distanceToSqr(steve) > 1, "walked to " + pet.position());
        steve.setPos(100.5, 64, 0.5);
        tick(20);
        assertTrue(pet.distanceToSqr(steve) < 1, "teleported to " + pet.position());
        // Defend targets the zombie that hurt the owner, and the pet's hits then land. Attack
        // keeps that target; once it dies, the pet takes the zombie 7 blocks further on.
        run(steve, "/selnomex defend");
        Mob zombie = mob("zombie", 103, 0.5), far = mob("zombie", 110, 0.5);
        steve.hurt(level.damageSources().mobAttack(zombie), 1);
        tick(20);
        assertEquals(zombie, pet.getTarget());
        assertEquals(3, hit(zombie, pet, 3));
        run(steve, "/selnomex attack");
        assertEquals(zombie, pet.getTarget());
        kill(zombie, steve);
        tick(20);
        assertEquals(far, pet.getTarget());
        // Stay clears the target, stops navigation and holds x exactly, even with the owner 50
        // blocks further away.
        run(steve, "/selnomex stay");
        steve.setPos(150.5, 64, 0.5);
        double x = pet.getX();
        tick(40);
        assertNull(pet.getTarget());
        assertTrue(pet.getNavigation().isDone());
        assertEquals(x, pet.getX());
    }

    @Test
    void job24_ridingOwnerOnlySteersFlightHeavyBorderAndThrowsOff() {
        // adult_at 0 makes three pets adult within 20 ticks, while a baby dragon stays. A
        // non-owner cannot mount, and neither a baby nor a frost golem can be ridden; the warden
        // can.
        Mob dragon = pet("ender_dragon", steve), warden = pet("warden", steve), golem = pet("frost_golem", steve), baby = pet("ender_dragon", steve);
        for (Mob m : new Mob[] {dragon, warden, golem}) data(m).putLong("adult_at", 0);
        tick(20);
        assertFalse(alex.startRiding(dragon, true, true));
        assertFalse(steve.startRiding(baby, true, true));
        assertFalse(steve.startRiding(golem, true, true));
        assertTrue(steve.startRiding(warden, true, true));
        // Facing +X (yaw -90) and looking up 30 degrees with forward input, the ground mount moves
        // 0.9 along x per tick without climbing.
        steve.setYRot(-90);
        steve.setXRot(-30);
        steve.zza = 1;
        double x = warden.getX(), y = warden.getY();
        tick(1);
        assertEquals(x + 0.9, warden.getX(), 1e-6);
        assertEquals(y, warden.getY(), 1e-9);
        // A border of size 2 × (floor(x) + 1), centred at 0, ends just past the warden's block, so
        // the next tick leaves it where it was.
        level.getWorldBorder().setSize(2 * (Math.floor(warden.getX()) + 1));
        tick(1);
        assertEquals(x + 0.9, warden.getX(), 1e-6);
        level.getWorldBorder().setSize(1000);
        steve.stopRiding();
        // The dragon flies and loses gravity while ridden. Each tick it moves 1.68 along the look
        // direction: 1.68 × cos 30° ≈ 1.455 in x and 1.68 × sin 30° = 0.84 up. Dismounting
        // restores gravity.
        assertTrue(steve.startRiding(dragon, true, true));
        assertTrue(dragon.isNoGravity());
        x = dragon.getX();
        y = dragon.getY();
        tick(1);
        assertEquals(x + 1.68 * Math.cos(Math.PI / 6), dragon.getX(), 1e-4);
        assertEquals(y + 0.84, dragon.getY(), 1e-4);
        steve.stopRiding();
        assertFalse(dragon.isNoGravity());
        // Making the dragon young, or giving it to another owner, throws the rider off on the next
        // tick and restores gravity.
        assertTrue(steve.startRiding(dragon, true, true));
        data(dragon).putString("stage", "young");
        tick(1);
        assertNull(steve.getVehicle());
        assertFalse(dragon.isNoGravity());
        data(dragon).putString("stage", "adult");
        assertTrue(steve.startRiding(dragon, true, true));
        SelnomexNbt.putUuid(data(dragon), "owner", alex.getUUID());
        tick(1);
        assertNull(steve.getVehicle());
        assertFalse(dragon.isNoGravity());
    }

    @Test
    void job25_dragonBladeBreathesFireOnFoesNotOwnPetsThenRecharges() {
        // Used while facing +X, the blade burns and deals 7 or 11 to the zombie and the rival pet
        // in front. The owner's pet, the zombie behind and the snow golem in front take nothing
        // and do not burn.
        Mob own = pet("blaze", steve), rival = pet("blaze", alex), zombie = mob("zombie", 3.5, 0.5), behind = mob("zombie", -3.5, 0.5), golem = mob("snow_golem", 3.5, 1);
        rival.setPos(4.5, 64, 0.5);
        steve.setYRot(-90);
        ItemStack blade = SelnomexItems.blade();
        steve.getInventory().setItem(0, blade);
        blade.use(level, steve, InteractionHand.MAIN_HAND);
        float z = 20 - zombie.getHealth(), r = rival.getMaxHealth() - rival.getHealth();
        assertTrue((z == 7 || z == 11) && (r == 7 || r == 11), z + " " + r);
        assertTrue(zombie.isOnFire() && rival.isOnFire());
        assertEquals(own.getMaxHealth(), own.getHealth());
        assertFalse(own.isOnFire() || behind.isOnFire() || golem.isOnFire());
        assertEquals(20, behind.getHealth());
        assertEquals(golem.getMaxHealth(), golem.getHealth());
        said(steve);
        // The recharge lasts 240 ticks: a use at 239 is refused with no damage, and at 240 it
        // hurts again with no recharge notice.
        float left = zombie.getHealth();
        tick(239);
        blade.use(level, steve, InteractionHand.MAIN_HAND);
        assertTrue(said(steve).contains("Dragon Breath is recharging."));
        assertEquals(left, zombie.getHealth());
        tick(1);
        blade.use(level, steve, InteractionHand.MAIN_HAND);
        assertTrue(zombie.getHealth() < left);
        assertFalse(said(steve).contains("recharging"));
    }

    @Test
    void job26_killRecordsSurviveASaveAndALoad() {
        // Two kills put the admin first with 2. After saving and starting a new server on the same
        // world folder, a new viewer still sees that record and the admin as champion.
        kill(alex, steve);
        alex.setHealth(20);
        kill(alex, steve);
        assertTrue(run(steve, "/selnomex kills").contains("1. Steve — 2"));
        server.saveEverything(false, true, true);
        server = ModLoader.startServer(SelnomexMod.class, world);
        level = server.overworld();
        ServerPlayer viewer = join("Viewer", 0, 0.5, 0.5);
        String board = run(viewer, "/selnomex kills");
        assertTrue(board.contains("1. Steve — 2"), board);
        assertTrue(run(viewer, "/selnomex champion").contains("Player: Steve"));
    }
}
