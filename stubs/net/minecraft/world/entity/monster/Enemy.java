// Stand-in for Minecraft: marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {}
