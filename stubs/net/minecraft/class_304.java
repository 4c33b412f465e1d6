// Stand-in for Minecraft's KeyBinding: bindings by key, counting presses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    public static final Map<String, class_304> BY_ID = new HashMap<>();
    public final String translationKey;
    public int timesPressed;

    /**
     * Ignores the key code and category, unlike Minecraft.
     */
    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        BY_ID.put(translationKey, this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public record class_11900(String id) { public static final class_11900 field_62556 = new class_11900("misc"); }
}
