// Stand-in for Minecraft: a particle with a power value.
package net.minecraft.core.particles;

public record PowerParticleOption(ParticleType<PowerParticleOption> type, float power) implements ParticleOptions {
    public static PowerParticleOption create(ParticleType<PowerParticleOption> type, float power) { return new PowerParticleOption(type, power); }
}
