// Stand-in for Minecraft: marks the keys of equipment assets.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {}
