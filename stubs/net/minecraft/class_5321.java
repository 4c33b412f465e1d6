// Stand-in for Minecraft's RegistryKey: keys compare by identity.
package net.minecraft;

public final class class_5321<T> {
}
