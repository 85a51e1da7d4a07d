/*
 * Keeps a per-world kill count and last-seen name for each player UUID, stored as SavedData. On
 * save, the codec flattens the two maps into a list of uuid/name/kills records, and on load it
 * rebuilds both maps from that list. Every mutator calls setDirty so the change is written out.
 * champion and top rank players by the kill map.
 */
package com.selnomex.storage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class SelnomexWorldData extends SavedData {

    private record PlayerRecord(UUID id, String name, int kills) {
        static final Codec<PlayerRecord> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                UUIDUtil.STRING_CODEC.fieldOf("uuid").forGetter(PlayerRecord::id),
                Codec.STRING.fieldOf("name").forGetter(PlayerRecord::name),
                Codec.INT.fieldOf("kills").forGetter(PlayerRecord::kills)).apply(instance, PlayerRecord::new));
    }

    /**
     * Only UUIDs in the kill map are written, with "Unknown" filled in where no name is stored.
     */
    private static final Codec<SelnomexWorldData> CODEC =
            PlayerRecord.CODEC.listOf().xmap(SelnomexWorldData::fromRecords, SelnomexWorldData::toRecords);

    public static final SavedDataType<SelnomexWorldData> TYPE =
            new SavedDataType<>("selnomex_data", SelnomexWorldData::new, CODEC);

    private final Map<UUID, Integer> kills = new HashMap<>();
    private final Map<UUID, String> names = new HashMap<>();

    /**
     * If the list repeats a UUID, the later record overwrites the earlier one in both maps.
     */
    private static SelnomexWorldData fromRecords(List<PlayerRecord> records) {
        SelnomexWorldData data = new SelnomexWorldData();
        for (PlayerRecord record : records) {
            data.kills.put(record.id, record.kills);
            data.names.put(record.id, record.name);
        }
        return data;
    }

    private List<PlayerRecord> toRecords() {
        return kills.entrySet().stream()
                .map(entry -> new PlayerRecord(entry.getKey(), names.getOrDefault(entry.getKey(), "Unknown"), entry.getValue()))
                .toList();
    }

    public int kills(UUID id) {
        return kills.getOrDefault(id, 0);
    }

    public String name(UUID id) {
        return names.getOrDefault(id, "Unknown");
    }

    public void addKill(UUID id, String name) {
        // A first kill stores 1, and each later kill adds 1 to the stored count.
        kills.merge(id, 1, Integer::sum);
        names.put(id, name);
        setDirty();
    }

    public void setKills(UUID id, String name, int count) {
        // Negative counts are clamped, so -5 is stored as 0.
        kills.put(id, Math.max(0, count));
        names.put(id, name);
        setDirty();
    }

    /**
     * Picks the highest count, breaking ties by reversed UUID string order. With two players on 3
     * kills each, the one whose UUID string sorts first wins. Returns null when the map is empty
     * or the best count is 0.
     */
    public UUID champion() {
        return kills.entrySet().stream()
                .max(Map.Entry.<UUID, Integer>comparingByValue()
                        .thenComparing(entry -> entry.getKey().toString(), Comparator.reverseOrder()))
                .filter(entry -> entry.getValue() > 0)
                .map(Map.Entry::getKey)
                .orElse(null);
    }

    /**
     * Sorts by descending kills, but equal counts keep HashMap iteration order. A negative max
     * makes limit throw IllegalArgumentException.
     */
    public List<Map.Entry<UUID, Integer>> top(int max) {
        return kills.entrySet().stream()
                .sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed())
                .limit(max)
                .toList();
    }
}
