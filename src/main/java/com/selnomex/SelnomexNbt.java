/*
 * Reads pet data from CompoundTags with fixed fallbacks: an empty string, 0, 0.0 or false when a
 * key is missing, and null for an absent or unreadable UUID.
 */
package com.selnomex;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;

public final class SelnomexNbt {
    public static String string(CompoundTag tag, String key) { return tag.getStringOr(key, ""); }
    public static int integer(CompoundTag tag, String key) { return tag.getIntOr(key, 0); }
    public static long longValue(CompoundTag tag, String key) { return tag.getLongOr(key, 0L); }
    public static double decimal(CompoundTag tag, String key) { return tag.getDoubleOr(key, 0.0); }
    public static boolean bool(CompoundTag tag, String key) { return tag.getBooleanOr(key, false); }

    public static UUID uuid(CompoundTag tag, String key) {
        return tag.read(key, UUIDUtil.CODEC).orElse(null);
    }

    public static boolean hasUuid(CompoundTag tag, String key) {
        return uuid(tag, key) != null;
    }

    public static void putUuid(CompoundTag tag, String key, UUID value) {
        // A null value writes nothing and leaves any earlier entry under the key in place.
        if (value != null) tag.store(key, UUIDUtil.CODEC, value);
    }

    private SelnomexNbt() {}
}
