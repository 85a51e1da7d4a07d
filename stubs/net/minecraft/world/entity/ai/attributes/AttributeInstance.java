// Stand-in for Minecraft: one entity's value of an attribute (no modifiers are simulated).
package net.minecraft.world.entity.ai.attributes;

public final class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
    public double getValue() { return baseValue; }
}
