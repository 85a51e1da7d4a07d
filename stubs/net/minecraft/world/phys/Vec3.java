// Stand-in for Minecraft: a 3D vector, written for this mod's calls.
package net.minecraft.world.phys;

public final class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** The unit vector of a look at this pitch and yaw in degrees; yaw 0 faces +Z, yaw -90 faces +X. */
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double length() { return Math.sqrt(lengthSqr()); }
    public Vec3 normalize() { double l = length(); return l < 1.0E-5 ? ZERO : scale(1 / l); }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
