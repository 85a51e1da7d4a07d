// Stand-in for NeoForge: a data attachment type, created on first use from its default supplier.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

/**
 * Its builder here has only serialize, with no copy-on-death option as NeoForge offers.
 */
public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final MapCodec<T> codec;

    private AttachmentType(Supplier<T> defaultValue, MapCodec<T> codec) { this.defaultValue = defaultValue; this.codec = codec; }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }

    public T createDefault() { return defaultValue.get(); }
    public MapCodec<T> codec() { return codec; }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private MapCodec<T> codec;

        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(MapCodec<T> codec) { this.codec = codec; return this; }
        public AttachmentType<T> build() { return new AttachmentType<>(defaultValue, codec); }
    }
}
