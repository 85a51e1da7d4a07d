/*
 * Holds the built-in table of pet species and the fusion settings in static fields, filled once
 * when the class loads. Every public lookup passes its key through normalize, which lowercases
 * with the root locale and turns spaces into underscores, so "Ender Dragon" and "ender_dragon"
 * name the same entry. Hybrid results are stored under an order-free pair key, so a fusion lookup
 * gives the same answer whichever parent comes first.
 */
package com.selnomex;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Static registry of Selnomex species, keyed by lowercase names with underscores. All lookups run
 * keys through normalize first.
 */
public final class SelnomexSpecies {
  /**
   * Mutable per-species record. Fields that add does not set keep these initial values, so a
   * species starts with a ground ride style, no hybrid, no hatch dimension or block and zero hatch
   * ticks unless defaults changes them.
   */
  public static final class Definition {
    public String entity = "minecraft:wolf";
    public String rarity = "COMMON";
    public String reward = "minecraft:bone";
    public String ability = "roar";
    public String rideStyle = "ground";
    public String hybrid = "";
    public String hatchDimension = "";
    public String hatchBlock = "";
    public int hatchTicks = 0;
    public double health = 30;
    public double attack = 6;
    public double speed = 0.3;
    public double dropChance = 0.12;
    public boolean rideable = false;
    public String dropEntity = "";
    public String hatchCatalyst = "";
  }

  /**
   * Insertion-ordered map built by defaults, so keys and speciesForDropEntity follow the order in
   * which species were added.
   */
  private static Map<String, Definition> definitions = defaults();
  /**
   * Keys come from pair, so each is two normalized names in lexical order joined by a plus. The
   * Map.of entries are copied into a HashMap, which, unlike Map.of, accepts later changes.
   */
  private static Map<String, String> hybrids = new HashMap<>(Map.of(
      pair("warden", "ender_dragon"), "void_dragon",
      pair("ender_dragon", "wither"), "wither_dragon",
      pair("blaze", "warden"), "infernal_warden",
      pair("ravager", "warden"), "titan_warden",
      pair("frost_golem", "magma_colossus"), "steam_titan"));
  private static long fusionCooldownTicks = 24_000L;
  private static String fusionCatalystId = "minecraft:amethyst_shard";
  private static final double fusionSuccessChance = SelnomexConfig.FUSION_CHANCE;
  private static List<String> mutationTypes = List.of(
      "giant", "tiny", "fast", "armored", "elemental", "void", "ancient");

  /**
   * Unknown keys, null included, fall back to the warden definition rather than returning null.
   * The stored Definition itself is returned, so writing its public fields changes the registry.
   */
  public static Definition get(String key) {
    return definitions.getOrDefault(normalize(key), definitions.get("warden"));
  }

  public static boolean has(String key) {
    return definitions.containsKey(normalize(key));
  }

  /**
   * Read-only view over the live key set, so callers can't add or remove species through it.
   */
  public static Set<String> keys() {
    return Collections.unmodifiableSet(definitions.keySet());
  }

  /**
   * Scans entries in insertion order and returns the key of the first species whose dropEntity
   * equals the given id exactly, without normalizing it, or null when none matches.
   */
  public static String speciesForDropEntity(final String entityId) {
    if (entityId == null)
      return null;
    return definitions.entrySet().stream()
        .filter(entry -> entityId.equals(entry.getValue().dropEntity))
        .map(Map.Entry::getKey)
        .findFirst()
        .orElse(null);
  }

  /**
   * Normalizes, swaps underscores for spaces and capitalizes only the first letter, so
   * "ender_dragon" becomes "Ender dragon". The key must normalize to at least one character for
   * substring(0, 1) to work.
   */
  public static String display(String key) {
    String value = normalize(key).replace('_', ' ');
    return value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
  }

  /**
   * Parent order does not matter: hybrid("warden", "Ender Dragon") builds "ender_dragon+warden"
   * and returns "void_dragon". Pairs with no entry give null.
   */
  public static String hybrid(String a, String b) {
    return hybrids.get(pair(a, b));
  }

  public static long fusionCooldown() {
    return fusionCooldownTicks;
  }

  public static String fusionCatalyst() {
    return fusionCatalystId;
  }

  public static double fusionSuccessChance() {
    return fusionSuccessChance;
  }

  public static List<String> mutationTypes() {
    return mutationTypes;
  }

  /**
   * Resolves the catalyst id against the item registry on each call. A malformed id, or one with
   * no registered item, yields Items.AIR.
   */
  public static Item fusionCatalystItem() {
    Identifier parsed = Identifier.tryParse(fusionCatalystId);
    return parsed == null ? Items.AIR
        : BuiltInRegistries.ITEM.get(parsed).map(Holder.Reference::value)
            .orElse(Items.AIR);
  }

  private static String pair(String a, String b) {
    a = normalize(a);
    b = normalize(b);
    return a.compareTo(b) < 0 ? a + "+" + b : b + "+" + a;
  }

  private static String normalize(String value) {
    return value == null ? "" : value.toLowerCase(Locale.ROOT).replace(' ', '_');
  }

  /**
   * Builds species in two passes. First add sets the core stats, then the lines after it patch
   * drop sources, hatch settings, drop chances and ride styles by key. Each patch calls m.get on a
   * key added above, so a key renamed in only one place throws a NullPointerException when the
   * class loads.
   */
  private static Map<String, Definition> defaults() {
    Map<String, Definition> m = new LinkedHashMap<>();
    add(m, "ender_dragon", "minecraft:phantom", "LEGENDARY", "selnomex:dragon_scale", "dragon_breath", true, 120, 18,
        0.42);
    add(m, "wither", "minecraft:vex", "LEGENDARY", "minecraft:bone", "wither_skulls", true, 100, 15, 0.38);
    add(m, "warden", "minecraft:warden", "MYTHIC", "selnomex:echo_core", "sonic_boom", true, 110, 16, 0.30);
    add(m, "elder_guardian", "minecraft:guardian", "EPIC", "minecraft:prismarine_shard", "guardian_beam", false, 65,
        10, 0.26);
    add(m, "evoker", "minecraft:evoker", "RARE", "minecraft:emerald", "fang_attack", false, 50, 9, 0.30);
    add(m, "ravager", "minecraft:ravager", "EPIC", "minecraft:leather", "charge", true, 85, 13, 0.32);
    add(m, "piglin_brute", "minecraft:piglin_brute", "RARE", "minecraft:gold_ingot", "heavy_strike", false, 45, 9, 0.30);
    add(m, "guardian", "minecraft:guardian", "UNCOMMON", "minecraft:prismarine_shard", "water_pulse", false, 35, 6,
        0.28);
    add(m, "blaze", "minecraft:blaze", "UNCOMMON", "minecraft:blaze_powder", "fire_burst", true, 40, 8, 0.32);
    add(m, "void_dragon", "minecraft:phantom", "ANCIENT", "selnomex:dragon_scale", "void_roar", true, 160, 22, 0.48);
    add(m, "wither_dragon", "minecraft:phantom", "ANCIENT", "minecraft:bone", "wither_breath", true, 150, 21, 0.45);
    add(m, "infernal_warden", "minecraft:warden", "MYTHIC", "minecraft:blaze_rod", "infernal_slam", true, 135, 19,
        0.34);
    add(m, "titan_warden", "minecraft:ravager", "ANCIENT", "minecraft:leather", "titan_charge", true, 180, 24,
        0.28);
    add(m, "frost_golem", "minecraft:snow_golem", "RARE", "minecraft:packed_ice", "frost_nova", false, 55, 9, 0.26);
    add(m, "magma_colossus", "minecraft:magma_cube", "EPIC", "minecraft:magma_cream", "magma_slam", true, 140, 17, 0.28);
    add(m, "storm_phoenix", "minecraft:blaze", "EPIC", "minecraft:ghast_tear", "wing_gust", true, 95, 13, 0.40);
    add(m, "steam_titan", "minecraft:iron_golem", "ANCIENT", "minecraft:iron_ingot", "steam_burst", true, 190, 23, 0.28);
    m.get("frost_golem").dropEntity = "minecraft:snow_golem";
    m.get("magma_colossus").dropEntity = "minecraft:magma_cube";
    m.get("storm_phoenix").dropEntity = "minecraft:ghast";
    // These four are the only species given nonzero hatchTicks; every other species keeps 0.
    for (String species : List.of("frost_golem", "magma_colossus", "storm_phoenix", "steam_titan"))
      m.get(species).hatchTicks = 200;
    m.get("frost_golem").dropChance = 0.15;
    m.get("magma_colossus").dropChance = 0.12;
    m.get("storm_phoenix").dropChance = 0.10;
    m.get("ender_dragon").dropEntity = "minecraft:ender_dragon";
    m.get("ender_dragon").hatchDimension = "minecraft:the_end";
    m.get("ender_dragon").hatchBlock = "minecraft:end_stone";
    m.get("wither").dropEntity = "minecraft:wither";
    m.get("warden").dropEntity = "minecraft:warden";
    m.get("elder_guardian").dropEntity = "minecraft:elder_guardian";
    m.get("evoker").dropEntity = "minecraft:evoker";
    m.get("ravager").dropEntity = "minecraft:ravager";
    m.get("piglin_brute").dropEntity = "minecraft:piglin_brute";
    m.get("guardian").dropEntity = "minecraft:guardian";
    m.get("blaze").dropEntity = "minecraft:blaze";
    m.get("elder_guardian").hatchBlock = "minecraft:prismarine";
    // These values replace the base chance from add, which is 0.12 for ender_dragon, wither and
    // warden and 0.06 for the rest. Warden, for example, goes from 0.12 to 0.20.
    m.get("ender_dragon").dropChance = 0.30;
    m.get("wither").dropChance = 0.22;
    m.get("warden").dropChance = 0.20;
    m.get("elder_guardian").dropChance = 0.12;
    m.get("evoker").dropChance = 0.10;
    m.get("ravager").dropChance = 0.12;
    m.get("piglin_brute").dropChance = 0.08;
    m.get("guardian").dropChance = 0.06;
    m.get("blaze").dropChance = 0.08;
    // Hybrids get a drop chance of zero, which also replaces the value add assigned.
    for (String hybrid : List.of("void_dragon", "wither_dragon", "infernal_warden", "titan_warden", "steam_titan"))
      m.get(hybrid).dropChance = 0.0;
    // Ride styles start as ground from Definition; only the species listed here become flight or
    // heavy.
    for (String flying : List.of("ender_dragon", "wither", "blaze", "void_dragon", "wither_dragon"))
      m.get(flying).rideStyle = "flight";
    for (String heavy : List.of("warden", "ravager", "titan_warden", "infernal_warden"))
      m.get(heavy).rideStyle = "heavy";
    return m;
  }

  private static void add(Map<String, Definition> m, String key, String entity, String rarity, String reward, String ability,
      boolean ride, double hp, double attack, double speed) {
    Definition d = new Definition();
    d.entity = entity;
    d.rarity = rarity;
    d.reward = reward;
    d.ability = ability;
    d.rideable = ride;
    d.health = hp;
    d.attack = attack;
    d.speed = speed;
    // Upper-cases the key and checks it against three names, giving 0.12 to those and 0.06 to all
    // others. defaults later overrides the chance for all seventeen species.
    d.dropChance = List.of("ENDER_DRAGON", "WITHER", "WARDEN").contains(key.toUpperCase(Locale.ROOT)) ? 0.12 : 0.06;
    m.put(key, d);
  }

  private SelnomexSpecies() {
  }
}
