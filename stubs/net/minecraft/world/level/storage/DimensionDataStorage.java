// Stand-in for Minecraft: loads, caches and saves SavedData files in a folder, written for this mod's calls.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private record Loaded<T extends SavedData>(SavedDataType<T> type, T data) {
        void save(Path file) throws IOException {
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                // Writes the encoded value with Java object serialization, so these files are not
                // the NBT files the game writes.
                out.writeObject(type.codec().encode(data));
            }
            data.setDirty(false);
        }
    }

    private final Path dataFolder;
    private final Map<String, Loaded<?>> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) { this.dataFolder = dataFolder; }

    private Path file(String id) { return dataFolder.resolve(id + ".dat"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        Loaded<?> loaded = cache.get(type.id());
        if (loaded != null) return (T) loaded.data();
        T data;
        if (Files.exists(file(type.id()))) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file(type.id())))) {
                data = type.codec().decode(in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file(type.id()), e);
            }
        } else {
            data = type.constructor().get();
        }
        cache.put(type.id(), new Loaded<>(type, data));
        return data;
    }

    public void saveAndJoin() {
        try {
            for (Loaded<?> loaded : cache.values()) {
                if (!loaded.data().isDirty()) continue;
                Files.createDirectories(dataFolder);
                loaded.save(file(loaded.type().id()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
