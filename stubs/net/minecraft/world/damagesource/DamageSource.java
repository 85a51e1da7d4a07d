// Stand-in for Minecraft: a source of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity getEntity) {}
