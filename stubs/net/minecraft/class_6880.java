// Stand-in for Minecraft's RegistryEntry and its Reference.
package net.minecraft;

public interface class_6880<T> {
    final class class_6883<T> implements class_6880<T> {
        public final class_5321<T> key;

        public class_6883(class_5321<T> key) {
            this.key = key;
        }
    }
}
