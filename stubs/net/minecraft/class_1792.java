// Stand-in for Minecraft's Item: id, durability (0: none) and tag.
package net.minecraft;

public class class_1792 {
    public final class_2960 id;
    public final int maxDamage;
    public final class_6862<class_1792> tag;

    public class_1792(String id, int maxDamage, class_6862<class_1792> tag) {
        this.id = new class_2960(id);
        this.maxDamage = maxDamage;
        this.tag = tag;
    }
}
