// Stand-in for Minecraft: menu types.
package net.minecraft.world.inventory;

public record MenuType(int rows) {
    public static final MenuType GENERIC_9x3 = new MenuType(3);
}
