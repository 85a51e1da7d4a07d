// Stand-in for Minecraft: a namespaced id such as minecraft:stone, written for this mod's calls.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return valid(namespace, path) ? new Identifier(namespace, path) : null;
    }

    /** Null for a malformed id; "minecraft" is the default namespace. */
    public static Identifier tryParse(String id) {
        if (id == null) return null;
        int colon = id.indexOf(':');
        return colon < 0 ? fromNamespaceAndPath("minecraft", id) : fromNamespaceAndPath(id.substring(0, colon), id.substring(colon + 1));
    }

    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    private static boolean valid(String namespace, String path) {
        return !path.isEmpty() && namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+");
    }

    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
}
