// Stand-in for DataFixerUpper: a codec bound to one named field of a CompoundTag, written for this mod's calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public void encode(A value, CompoundTag tag) { tag.put(name, codec.encode(value)); }

    public A decode(CompoundTag tag) {
        if (!tag.contains(name)) throw new IllegalArgumentException("Missing field " + name);
        return codec.decode(tag.get(name));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
