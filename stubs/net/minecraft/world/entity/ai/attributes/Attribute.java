// Stand-in for Minecraft: an attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {}
