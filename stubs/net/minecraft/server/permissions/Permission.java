// Stand-in for Minecraft: a permission, as the op level it needs, written for this mod's calls.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
