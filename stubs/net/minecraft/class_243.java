// Stand-in for Minecraft's Vec3d: only the vertical part is used.
package net.minecraft;

public class class_243 {
    public final double field_1351;

    public class_243(double y) { field_1351 = y; }
}
