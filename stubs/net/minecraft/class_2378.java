// Stand-in for Minecraft's Registry.
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(Object value);

    /**
     * Never looks up or throws, unlike Minecraft.
     */
    default class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return new class_6880.class_6883<>(key);
    }
}
