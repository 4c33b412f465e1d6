// Stand-in for Minecraft's Enchantments.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_50158 = new class_5321<>();
}
