// Stand-in for Minecraft: the sounds this mod plays.
package net.minecraft.sounds;

/**
 * Nothing is registered, and the names are unlike Minecraft's dotted sound ids.
 */
public final class SoundEvents {
    public static final SoundEvent TURTLE_EGG_HATCH = new SoundEvent("turtle_egg_hatch");
    public static final SoundEvent TURTLE_EGG_CRACK = new SoundEvent("turtle_egg_crack");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("amethyst_block_chime");
    public static final SoundEvent ENDER_DRAGON_SHOOT = new SoundEvent("ender_dragon_shoot");
    public static final SoundEvent WARDEN_SONIC_BOOM = new SoundEvent("warden_sonic_boom");

    private SoundEvents() {}
}
