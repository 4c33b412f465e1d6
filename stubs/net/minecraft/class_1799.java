// Stand-in for Minecraft's ItemStack: an item, its damage and enchantments.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    public int damage;
    public final Map<class_5321<class_1887>, Integer> enchantments = new HashMap<>();

    public class_1799(class_1792 item) { this.item = item; }
    /**
     * Each item has at most one tag here, unlike Minecraft, where an item can belong to many tags.
     */
    public boolean method_31573(class_6862<class_1792> tag) { return item != null && item.tag == tag; }
    public boolean method_31574(class_1792 item) { return this.item == item; }
    public class_1792 method_7909() { return item; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public boolean method_7960() { return item == null; }
    public boolean method_7963() { return item != null && item.maxDamage > 0; }
    public int method_7936() { return item == null ? 0 : item.maxDamage; }
    public int method_7919() { return damage; }

    /** Damage is the only component of this stand-in. */
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        Integer removed = damage;
        damage = 0;
        return (T) removed;
    }

    public static boolean method_7973(class_1799 left, class_1799 right) {
        // Ignores count and other components, unlike Minecraft's comparison.
        return left.item == right.item && left.damage == right.damage && left.enchantments.equals(right.enchantments);
    }

    @Override
    public String toString() { return item == null ? "empty" : item.id.toString(); }
}
