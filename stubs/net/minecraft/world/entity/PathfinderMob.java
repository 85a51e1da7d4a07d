// Stand-in for Minecraft: a mob that walks by path finding.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<?> type, Level level) { super(type, level); }
}
