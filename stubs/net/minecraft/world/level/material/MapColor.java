// Stand-in for Minecraft: a block's map colour.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor COLOR_PURPLE = new MapColor(24);
}
