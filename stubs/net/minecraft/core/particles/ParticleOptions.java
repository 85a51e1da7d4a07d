// Stand-in for Minecraft: a particle to send (particles are not shown).
package net.minecraft.core.particles;

public interface ParticleOptions {}
