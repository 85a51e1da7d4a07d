// Stand-in for Minecraft: a saved data file's id, factory and codec, written for this mod's calls.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public record SavedDataType<T extends SavedData>(String id, Supplier<T> constructor, Codec<T> codec) {}
