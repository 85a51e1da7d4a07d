/*
 * Holds balance constants: durations in game ticks at 20 per second, chances as fractions of one,
 * blade damage and range values, and command permission levels.
 */
package com.selnomex;

/** Balance constants. */
public final class SelnomexConfig {
    public static final int MAX_LEVEL = 100;
    public static final int GROWTH_TICKS = 24_000;       // 20 minutes
    public static final int REWARD_TICKS = 72_000;       // 60 minutes
    public static final int HATCH_TICKS = 400;           // 20 seconds

    /**
     * Multiplies each species' own egg drop chance; onMobDeath caps the product at 1.0.
     */
    public static final double EGG_DROP_CHANCE = 1.00;
    public static final double SHINY_CHANCE = 0.002;

    public static final double MUTATION_CHANCE = 0.03;
    public static final double FUSION_CHANCE = 0.80;

    public static final double BLADE_EDGE_CHANCE = 0.20;
    public static final double BLADE_EDGE_BONUS = 4.0;
    public static final double BLADE_BREATH_DAMAGE = 7.0;
    public static final double BLADE_BREATH_RANGE = 5.2;
    public static final int BLADE_BREATH_COOLDOWN = 240;

    public static final int USE_PERMISSION_LEVEL = 0;
    public static final int ADMIN_PERMISSION_LEVEL = 2;

    /**
     * Spawning and egg giving reuse the admin level, so changing ADMIN_PERMISSION_LEVEL moves
     * both.
     */
    public static final int SPAWN_PERMISSION_LEVEL = ADMIN_PERMISSION_LEVEL;

    public static final int GIVE_EGG_PERMISSION_LEVEL = ADMIN_PERMISSION_LEVEL;

    private SelnomexConfig() {}
}
