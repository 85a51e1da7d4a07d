/*
 * Holds a fixed, read-only table of named pet abilities, each giving an area radius, a damage
 * amount and an effect tag, plus two shared tuning constants. The table is built once when the
 * class loads and is only read afterwards, through lookups by name and the key set that command
 * suggestions use.
 */
package com.selnomex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SelnomexAbilities {
    /**
     * Immutable value for one ability; the effect string is a plain tag that callers interpret,
     * for example "knockback" or "wither".
     */
    public record Ability(double radius, double damage, String effect) {}
    /**
     * Filled once by defaults() during class initialisation, so later lookups need no locking.
     */
    private static final Map<String, Ability> ABILITIES = defaults();
    private static final int COOLDOWN = 200;
    private static final double DAMAGE_PER_LEVEL = 0.15D;

    /**
     * Unknown or null names do not fail but fall back to a fresh radius 5, damage 8 "magic"
     * ability, so a lookup of "typo" behaves like a generic magic attack.
     */
    public static Ability get(String name) { return ABILITIES.getOrDefault(name, new Ability(5.0D, 8.0D, "magic")); }
    /**
     * Read-only view of the ability names; Map.copyOf gives no fixed iteration order, so listings
     * and suggestions built from it may appear in any order.
     */
    public static Set<String> keys() { return Collections.unmodifiableSet(ABILITIES.keySet()); }
    public static int cooldown() { return COOLDOWN; }
    public static double damagePerLevel() { return DAMAGE_PER_LEVEL; }

    private static Map<String, Ability> defaults() {
        Map<String, Ability> result = new HashMap<>();
        result.put("dragon_breath", new Ability(5.0D, 8.0D, "dragon_breath"));
        result.put("wing_gust", new Ability(5.0D, 5.0D, "knockback"));
        result.put("sonic_boom", new Ability(7.0D, 12.0D, "knockback"));
        result.put("wither_skulls", new Ability(5.0D, 8.0D, "wither"));
        result.put("guardian_beam", new Ability(8.0D, 9.0D, "magic"));
        result.put("fang_attack", new Ability(6.0D, 7.0D, "magic"));
        result.put("charge", new Ability(5.0D, 10.0D, "knockback"));
        result.put("heavy_strike", new Ability(4.0D, 11.0D, "knockback"));
        result.put("water_pulse", new Ability(5.0D, 6.0D, "slow"));
        result.put("fire_burst", new Ability(5.0D, 7.0D, "fire"));
        result.put("void_roar", new Ability(8.0D, 15.0D, "darkness"));
        result.put("wither_breath", new Ability(7.0D, 12.0D, "wither"));
        result.put("infernal_slam", new Ability(6.0D, 14.0D, "fire"));
        result.put("titan_charge", new Ability(7.0D, 18.0D, "knockback"));
        result.put("frost_nova", new Ability(5.0D, 9.0D, "slow"));
        result.put("magma_slam", new Ability(6.0D, 14.0D, "fire"));
        result.put("steam_burst", new Ability(7.0D, 16.0D, "fatigue"));
        // Map.copyOf yields an immutable map that rejects nulls, so the table cannot be changed
        // after this returns.
        return Map.copyOf(result);
    }

    private SelnomexAbilities() {}
}
