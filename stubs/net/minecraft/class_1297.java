// Stand-in for Minecraft's Entity, also the mob hit; "set" sets these fields.
package net.minecraft;

public class class_1297 {
    public boolean onGround = true;
    public boolean inWater, inLava, sneaking;
    public double velocityY, field_6017;

    public boolean method_24828() { return onGround; }
    public boolean method_5799() { return inWater; }
    public boolean method_5771() { return inLava; }
    public boolean method_5715() { return sneaking; }
    public class_243 method_18798() { return new class_243(velocityY); }
}
