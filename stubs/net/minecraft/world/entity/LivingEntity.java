// Stand-in for Minecraft: a living entity with attributes, health, effects, equipment, damage and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    public float xxa;
    public float zza;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private LivingEntity lastHurtByMob;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        type.baseAttributes().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getValue(); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    /** Posts LivingIncomingDamageEvent; deals the event's amount unless canceled, and dies at zero health. */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        // Damage lands in full, with no armor, invulnerability ticks or LivingDamageEvent, unlike
        // Minecraft and NeoForge.
        setHealth(health - event.getAmount());
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        List<ItemEntity> drops = new ArrayList<>();
        dropAllDeathLoot(drops);
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) drops.forEach(level::addFreshEntity);
        // Removed at once; Minecraft keeps a dead mob for its death animation first.
        discard();
    }

    /** A mob's loot is not simulated; a player drops its inventory. */
    protected void dropAllDeathLoot(List<ItemEntity> drops) {}

    /**
     * Always replaces any existing instance and returns true; Minecraft merges with a stronger or
     * longer effect and can refuse one.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    /** Pushes away from the given direction, as a hit from there would. */
    public void knockback(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        Vec3 old = getDeltaMovement();
        // Always lifts as if on the ground, ignoring knockback resistance, and posts no
        // LivingKnockBackEvent.
        setDeltaMovement(old.x / 2 - push.x, Math.min(0.4, old.y / 2 + strength), old.z / 2 - push.z);
    }

    /**
     * Always succeeds at the exact spot; Minecraft searches down for ground and can fail.
     */
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) { setPos(x, y, z); return true; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void setYBodyRot(float rot) {}
    public void setYHeadRot(float rot) {}
}
