// Stand-in for Minecraft: a status effect on an entity.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> getEffect, int getDuration, int getAmplifier) {}
