// Stand-in for Minecraft: a block position, written for this mod's calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Every position in the box, corners included. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        // Builds a full list of new positions; Minecraft yields one reused mutable position
        // lazily, which callers must copy with immutable().
        List<BlockPos> all = new ArrayList<>();
        for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++)
            for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
                for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++) all.add(new BlockPos(x, y, z));
        return all;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos immutable() { return this; }
    public Vec3 getCenter() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }
    public double distToCenterSqr(Vec3 v) { return getCenter().distanceToSqr(v); }
}
