// Stand-in for DataFixerUpper: a two-way converter between a value and its NBT form, written for this mod's calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's Codec, which encodes through DynamicOps and reports failures in a
 * DataResult, this one converts to a plain object and throws on failure.
 */
public interface Codec<A> {
    Object encode(A value);

    /** Throws IllegalArgumentException (or ClassCastException) when the value does not decode. */
    A decode(Object value);

    Codec<String> STRING = of(value -> value, value -> (String) value);
    Codec<Integer> INT = of(value -> value, value -> ((Number) value).intValue());

    static <A> Codec<A> of(Function<? super A, Object> encoder, Function<Object, ? extends A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object value) { return decoder.apply(value); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A element : list) out.add(encode(element));
            return out;
        }, value -> {
            List<A> out = new ArrayList<>();
            for (Object element : (List<?>) value) out.add(decode(element));
            return out;
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(value -> encode(from.apply(value)), value -> to.apply(decode(value)));
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
