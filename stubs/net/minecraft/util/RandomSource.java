// Stand-in for Minecraft: a level's random source, written for this mod's calls.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random; in Minecraft, RandomSource is an interface.
 */
public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }

    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }

    public void setSeed(long seed) { random.setSeed(seed); }
    public double nextDouble() { return random.nextDouble(); }
    public float nextFloat() { return random.nextFloat(); }
    public int nextInt(int bound) { return random.nextInt(bound); }
}
