// Stand-in for Minecraft: a level's damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Only the causing entity is kept; Minecraft's damage sources also carry a damage type.
     */
    public DamageSource playerAttack(Player player) { return new DamageSource(player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(mob); }
}
