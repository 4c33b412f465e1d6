// Stand-in for Minecraft's TagKey: items name their tag.
package net.minecraft;

public final class class_6862<T> {
}
