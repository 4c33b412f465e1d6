// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft;

public final class class_1890 {
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        // Accepts only reference entries, unlike Minecraft.
        return stack.enchantments.getOrDefault(((class_6880.class_6883<class_1887>) enchantment).key, 0);
    }
}
