// Stand-in for Minecraft's ClientPlayerInteractionManager: clicks, hits, the slot the server saw.
package net.minecraft;

public class class_636 {
    public int lastSelectedSlot;

    /** A SWAP click exchanges a screen slot (9-35 main inventory, 36-44 hotbar) with hotbar slot button. */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        class_1799[] main = player.method_31548().main;
        // Only SWAP is applied; Minecraft handles every action type.
        if (action == class_1713.field_7791 && syncId == player.field_7512.field_7763) {
            int slot = slotId >= 36 ? slotId - 36 : slotId;
            class_1799 stack = main[slot];
            main[slot] = main[button];
            main[button] = stack;
        }
    }

    public void method_2918(class_1657 player, class_1297 target) {
        method_2911();
        class_310.method_1551().out.println("hit " + (target instanceof class_1657 ? "player" : "mob") + " with "
                + player.method_31548().method_5438(lastSelectedSlot) + " from slot " + lastSelectedSlot);
    }

    private void method_2911() { lastSelectedSlot = class_310.method_1551().field_1724.method_31548().method_67532(); }
}
