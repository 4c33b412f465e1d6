// Stand-in for Minecraft's Items: the mace and a few others, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1802 {
    public static final class_1792 field_49814 = new class_1792("minecraft:mace", 500, null);
    public static final Map<String, class_1792> BY_ID = new HashMap<>();

    static {
        for (class_1792 item : new class_1792[] {
                field_49814,
                new class_1792("minecraft:iron_sword", 250, class_3489.field_42611),
                new class_1792("minecraft:diamond_sword", 1561, class_3489.field_42611),
                new class_1792("minecraft:iron_spear", 250, class_3489.field_63257),
                new class_1792("minecraft:stick", 0, null)}) {
            BY_ID.put(item.id.toString(), item);
        }
    }
}
