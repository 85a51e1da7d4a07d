// Stand-in for Minecraft: a server level, with its data storage and the host's entity tick.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
        dataStorage = new DimensionDataStorage(server.getWorldPath().resolve(dimension.identifier().getPath()).resolve("data"));
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /**
     * Sends nothing and returns 0, where Minecraft returns the count of players reached.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /** Game time goes up by one; each entity ticks and gets its tick events; removed entities leave. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved() || entity.level() != this) continue;
            // Posts no Pre tick events, so listeners cannot cancel an entity tick as NeoForge
            // allows.
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            if (entity instanceof ServerPlayer player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        entities.removeIf(Entity::isRemoved);
    }
}
