// Stand-in for Minecraft's SlotActionType: only SWAP is used.
package net.minecraft;

public enum class_1713 {
    field_7791
}
