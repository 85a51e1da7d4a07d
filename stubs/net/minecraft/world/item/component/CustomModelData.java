// Stand-in for Minecraft: an item's custom model data.
package net.minecraft.world.item.component;

import java.util.List;

public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {}
