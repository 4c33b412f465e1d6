// Stand-in for Minecraft's MutableText: a key, translated from the mods' en_us.json.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String key;
    private final Object[] args;

    public class_5250(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String toString() {
        String format = class_310.method_1551().language.get(key);
        if (format == null) {
            // Minecraft shows the raw key instead.
            throw new IllegalStateException("No translation for " + key);
        }
        return String.format(format, args);
    }
}
