// Stand-in for Minecraft: a slime (the magma cube is one), with a size.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Slime extends Mob implements Enemy {
    private int size = 1;

    public Slime(EntityType<?> type, Level level) { super(type, level); }

    public int getSize() { return size; }
    public void setSize(int size, boolean resetHealth) { this.size = size; }
}
