// Stand-in for Minecraft: what a command source may do, written for this mod's calls.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    /** True when the source's op level reaches the permission's level. */
    boolean hasPermission(Permission permission);
}
