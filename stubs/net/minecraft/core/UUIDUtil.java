// Stand-in for Minecraft: UUID codecs (four ints, or the string form), written for this mod's calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.of(id -> new int[] {
            (int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(),
            (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()}, value -> {
        int[] ints = (int[]) value;
        // A wrong length throws here; Minecraft's codec returns an error result.
        if (ints.length != 4) throw new IllegalArgumentException("UUID needs 4 ints, got " + ints.length);
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    });
    public static final Codec<UUID> STRING_CODEC = Codec.of(UUID::toString, value -> UUID.fromString((String) value));

    private UUIDUtil() {}
}
