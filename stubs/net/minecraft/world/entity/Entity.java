// Stand-in for Minecraft: an entity in a level, written for this mod's calls and the host's tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public class Entity {
    private final EntityType<?> type;
    protected Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;
    public boolean needsSync;
    private boolean removed, noGravity, glowing;
    private int remainingFireTicks;
    private Component customName;
    private boolean customNameVisible;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** The host's tick: movement by delta (slowed by friction), then a rider follows its vehicle. */
    public void tick() {
        tickCount++;
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (vehicle == null) setPos(position().add(deltaMovement));
        // No gravity pull is simulated: with gravity on, vertical speed is kept unchanged, while
        // Minecraft accelerates entities downward.
        deltaMovement = new Vec3(deltaMovement.x * 0.6, noGravity ? deltaMovement.y * 0.6 : deltaMovement.y, deltaMovement.z * 0.6);
        for (Entity passenger : passengers) passenger.setPos(x, y + 1.0, z);
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    /**
     * Fixed for every type; Minecraft's eye height depends on the entity type and pose.
     */
    public float getEyeHeight() { return 1.62F; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
    /**
     * Same 0.6 by 1.8 box for every type; Minecraft sizes it by the type's dimensions.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public double distanceToSqr(Vec3 pos) { return position().distanceToSqr(pos); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 delta) { deltaMovement = delta; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public Component getName() { return customName != null ? customName : type.getDescription(); }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public void discard() { removed = true; stopRiding(); List.copyOf(passengers).forEach(Entity::stopRiding); }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    /**
     * Always false here; Minecraft compares scoreboard teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    public void sendSystemMessage(Component message) {}
    /**
     * Does nothing here; Minecraft plays the sound in the level.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {}

    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isCurrentlyGlowing() { return glowing; }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public boolean isOnFire() { return remainingFireTicks > 0; }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> t.createDefault()); }
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }

    /** Posts EntityMountEvent; a canceled mount does not happen. */
    public boolean startRiding(Entity vehicle, boolean force, boolean sendEvent) {
        // A rider that already has a vehicle is refused here; Minecraft first dismounts it.
        if (vehicle == this || this.vehicle != null) return false;
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true)).isCanceled()) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        // The rider sits a fixed block above; Minecraft uses the vehicle's passenger attachment
        // point.
        setPos(vehicle.x, vehicle.y + 1.0, vehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false)).isCanceled()) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return passengers; }
}
