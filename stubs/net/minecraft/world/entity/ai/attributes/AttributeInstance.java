// Stand-in for Minecraft's AttributeInstance: an entity's value of one attribute (no modifiers here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return baseValue;
    }
}
