// Stand-in for Minecraft: a mob with a target, navigation and persistence.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;
    private boolean persistenceRequired;

    public Mob(EntityType<?> type, Level level) { super(type, level); }

    @Override public void tick() { super.tick(); navigation.tick(); }

    public PathNavigation getNavigation() { return navigation; }
    public LivingEntity getTarget() { return target; }
    /**
     * No LivingChangeTargetEvent is posted here, unlike NeoForge's setTarget.
     */
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
}
