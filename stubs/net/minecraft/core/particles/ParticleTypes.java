// Stand-in for Minecraft: the particles this mod sends.
package net.minecraft.core.particles;

/**
 * Plain objects, unlike Minecraft, where each particle type is registered under an id.
 */
public final class ParticleTypes {
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType();
    public static final SimpleParticleType PORTAL = new SimpleParticleType();
    public static final SimpleParticleType SMOKE = new SimpleParticleType();
    public static final SimpleParticleType SQUID_INK = new SimpleParticleType();
    public static final SimpleParticleType BUBBLE = new SimpleParticleType();
    public static final SimpleParticleType SONIC_BOOM = new SimpleParticleType();
    public static final ParticleType<PowerParticleOption> DRAGON_BREATH = new ParticleType<>();

    private ParticleTypes() {}
}
