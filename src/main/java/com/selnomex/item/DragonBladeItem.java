/*
 * Sword item whose use fires a line of dragon breath on the server, gated by a per-player
 * cooldown. The cooldown lives in the player's data attachment, not on the stack, so it applies to
 * every blade the player holds. Each use samples points along the look direction. It damages and
 * ignites qualifying mobs near each point at most once, spawns particles at every point and plays
 * one sound.
 */
package com.selnomex.item;

import com.selnomex.SelnomexConfig;
import com.selnomex.SelnomexNbt;
import com.selnomex.SelnomexPets;
import com.selnomex.storage.SelnomexDataAttachments;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.PowerParticleOption;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DragonBladeItem extends Item {
    /**
     * Key in the player attachment tag; its value is the absolute game time at which the breath is
     * ready again, not a remaining duration.
     */
    private static final String COOLDOWN_KEY = "dragon_blade_ready";

    public DragonBladeItem(Properties properties) {
        // Applies netherite sword setup with 10.0 attack damage and -1.9 attack speed passed in.
        super(ToolMaterial.NETHERITE.applySwordProperties(properties, 10.0F, -1.9F));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide() && level instanceof ServerLevel server) {
            CompoundTag data = player.getData(SelnomexDataAttachments.PLAYER.get());
            long now = server.getGameTime();
            // The breath is still recharging while the stored ready time is later than now. A
            // refused use still returns SUCCESS_SERVER and does not push the ready time further
            // out.
            if (SelnomexNbt.longValue(data, COOLDOWN_KEY) > now) {
                player.displayClientMessage(Component.literal("§cDragon Breath is recharging."), true);
                return InteractionResult.SUCCESS_SERVER;
            }
            // The cooldown is set before any target is found, so it starts at now plus
            // BLADE_BREATH_COOLDOWN ticks whether or not anything is hit.
            data.putLong(COOLDOWN_KEY, now + SelnomexConfig.BLADE_BREATH_COOLDOWN);
            Vec3 direction = player.getLookAngle().normalize();
            // Holds the UUIDs already damaged by this use. Search boxes reach 1.25 blocks around
            // points only 0.65 apart, so without this set one mob would be hit at several points.
            Set<UUID> hit = new HashSet<>();
            // Points lie every 0.65 blocks from the eyes out to BLADE_BREATH_RANGE; a range of 6
            // gives points at 0.65, 1.3 … 5.85, nine in all.
            for (double distance = 0.65; distance <= SelnomexConfig.BLADE_BREATH_RANGE; distance += 0.65) {
                Vec3 point = player.getEyePosition().add(direction.scale(distance));
                // Targets are mobs other than the player and its allies that are either an Enemy
                // or a pet not owned by this player. hit.add is checked last, so a UUID is
                // recorded only after the other checks pass, and it returns false for a repeat.
                server.getEntitiesOfClass(LivingEntity.class,
                        new AABB(point, point).inflate(1.25),
                        entity -> entity != player && !entity.isAlliedTo(player) && entity instanceof Mob mob
                                && (mob instanceof Enemy || SelnomexPets.isPet(mob))
                                && (!SelnomexPets.isPet(mob) || !player.getUUID().equals(SelnomexPets.owner(mob)))
                                && hit.add(entity.getUUID())).forEach(entity -> {
                                    entity.hurt(server.damageSources().playerAttack(player), (float) SelnomexConfig.BLADE_BREATH_DAMAGE);
                                    if (entity instanceof Mob mob) {
                                        mob.igniteForSeconds(3.0F);
                                    }
                                });
                // Particles appear at every sample point, even where nothing was hit, so the full
                // length of the breath is visible.
                server.sendParticles(PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1.0F),
                        point.x, point.y, point.z, 8, 0.25, 0.25, 0.25, 0.01);
            }
            server.playSound(null, player.blockPosition(), SoundEvents.ENDER_DRAGON_SHOOT,
                    SoundSource.PLAYERS, 0.8F, 1.0F);
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
