// Stand-in for Minecraft: a named-value NBT compound holding plain Java values, written for this mod's calls.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class CompoundTag implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final Codec<CompoundTag> CODEC = Codec.of(CompoundTag::copy, value -> {
        if (value instanceof CompoundTag tag) return tag.copy();
        throw new IllegalArgumentException("Not a compound: " + value);
    });

    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) { values.put(key, Objects.requireNonNull(value, key)); }
    public Object get(String key) { return values.get(key); }
    public void putString(String key, String value) { put(key, value); }
    public void putInt(String key, int value) { put(key, value); }
    public void putLong(String key, long value) { put(key, value); }
    public void putDouble(String key, double value) { put(key, value); }
    public void putBoolean(String key, boolean value) { put(key, (byte) (value ? 1 : 0)); }

    public Optional<String> getString(String key) {
        return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }
    public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }
    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Number n ? n.intValue() : fallback; }
    public long getLongOr(String key, long fallback) { return values.get(key) instanceof Number n ? n.longValue() : fallback; }
    public double getDoubleOr(String key, double fallback) { return values.get(key) instanceof Number n ? n.doubleValue() : fallback; }
    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Number n ? n.byteValue() != 0 : fallback;
    }

    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        if (!contains(key)) return Optional.empty();
        // Only these two exception types become empty here and any other failure propagates, while
        // Minecraft's read turns every decode error into an empty result.
        try {
            return Optional.ofNullable(codec.decode(values.get(key)));
        } catch (IllegalArgumentException | ClassCastException e) {
            return Optional.empty();
        }
    }
    public <T> void store(String key, Codec<T> codec, T value) { put(key, codec.encode(value)); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, copyValue(value)));
        return copy;
    }
    private static Object copyValue(Object value) {
        if (value instanceof CompoundTag tag) return tag.copy();
        if (value instanceof int[] ints) return ints.clone();
        if (value instanceof List<?> list) {
            List<Object> copy = new ArrayList<>();
            for (Object element : list) copy.add(copyValue(element));
            return copy;
        }
        return value;
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof CompoundTag tag) || !values.keySet().equals(tag.values.keySet())) return false;
        return values.entrySet().stream().allMatch(e -> Objects.deepEquals(e.getValue(), tag.values.get(e.getKey())));
    }
    @Override public int hashCode() {
        return values.entrySet().stream().mapToInt(e -> e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[] {e.getValue()})).sum();
    }
    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        // Numbers print without type suffixes and int arrays as [1, 2], so this text is not
        // Minecraft's SNBT, which writes forms such as 1b or [I;1,2].
        values.forEach((key, value) -> out.append(out.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof int[] ints ? Arrays.toString(ints) : value instanceof String ? "\"" + value + "\"" : value));
        return out.append('}').toString();
    }
}
