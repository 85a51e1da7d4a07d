// Stand-in for Minecraft: a mob's navigation; each tick it steps the mob straight toward its goal.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity goal;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(Entity entity, double speed) { goal = entity; speedModifier = speed; return true; }
    public void stop() { goal = null; }
    public boolean isDone() { return goal == null; }

    public void tick() {
        if (goal == null) return;
        Vec3 way = goal.position().subtract(mob.position());
        double step = speedModifier * mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
        if (goal.isRemoved() || way.length() <= 2.0) { stop(); return; }
        // Steps straight through any blocks and stops 2 blocks short; Minecraft follows a computed
        // path.
        mob.setPos(mob.position().add(way.normalize().scale(Math.min(step, way.length() - 2.0))));
    }
}
