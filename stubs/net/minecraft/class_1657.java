// Stand-in for Minecraft's PlayerEntity, with LivingEntity's members flattened in.
package net.minecraft;

public class class_1657 extends class_1297 {
    public boolean climbing, gliding;
    public boolean canSee = true;
    public float attackCooldown = 1.0F;
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;
    private final class_1661 inventory = new class_1661();

    public boolean method_6101() { return climbing; }
    public boolean method_6128() { return gliding; }
    /**
     * Ignores the entity, unlike Minecraft's line-of-sight ray trace.
     */
    public boolean method_6057(class_1297 entity) { return canSee; }
    /**
     * Ignores baseTime, unlike Minecraft.
     */
    public float method_7261(float baseTime) { return attackCooldown; }
    public class_1661 method_31548() { return inventory; }
    public class_1799 method_6047() { return inventory.method_5438(inventory.method_67532()); }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().out.println((overlay ? "[action bar] " : "[chat] ") + message);
    }
}
