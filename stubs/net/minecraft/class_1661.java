// Stand-in for Minecraft's PlayerInventory: 36 slots, 0-8 the hotbar.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] main = new class_1799[36];
    private int selectedSlot;

    public class_1661() { Arrays.fill(main, class_1799.field_8037); }
    public int method_67532() { return selectedSlot; }
    public void method_61496(int slot) { selectedSlot = slot; }
    public class_1799 method_5438(int slot) { return main[slot]; }
}
