// Stand-in for DataFixerUpper: record codecs built from named fields and their getters, written for this mod's calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    private void write(O value, CompoundTag tag) { field.encode(getter.apply(value), tag); }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1, F2, F3> Group3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new Group3<>(f1, f2, f3);
        }
    }

    public record Group3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return Codec.of(value -> {
                CompoundTag tag = new CompoundTag();
                f1.write(value, tag);
                f2.write(value, tag);
                f3.write(value, tag);
                return tag;
            }, value -> {
                CompoundTag tag = (CompoundTag) value;
                // A missing field throws IllegalArgumentException here, where DataFixerUpper
                // returns an error result instead.
                return constructor.apply(f1.field.decode(tag), f2.field.decode(tag), f3.field.decode(tag));
            });
        }
    }
}
