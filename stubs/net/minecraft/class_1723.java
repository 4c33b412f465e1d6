// Stand-in for Minecraft's PlayerScreenHandler: slots 9-35 main inventory, 36-44 hotbar.
package net.minecraft;

public class class_1723 extends class_1703 {
}
