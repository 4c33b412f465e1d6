// Stand-in for Fabric API's KeyBindingHelper.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_2561;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    // The controls screen shows the key's translated name.
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Fabric API also adds the binding to the game's options; this stub does not.
        class_2561.method_43471(keyBinding.translationKey).toString();
        return keyBinding;
    }
}
