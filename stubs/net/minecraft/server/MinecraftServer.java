// Stand-in for Minecraft: the server with an overworld and an end, its players, commands and tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path worldPath;
    private final ServerLevel overworld;
    private final ServerLevel end;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        overworld = new ServerLevel(this, Level.OVERWORLD);
        end = new ServerLevel(this, Level.END);
    }

    public Path getWorldPath() { return worldPath; }
    public ServerLevel overworld() { return overworld; }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return dimension.equals(Level.END) ? end : dimension.equals(Level.OVERWORLD) ? overworld : null; }
    public List<ServerLevel> getAllLevels() { return List.of(overworld, end); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }

    /** One server tick: every level ticks, then ServerTickEvent.Post. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        // Ignores hasTimeLeft and posts no ServerTickEvent.Pre, which NeoForge posts before the
        // levels tick.
        tickCount++;
        getAllLevels().forEach(ServerLevel::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Writes each level's dirty saved data. */
    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean force) {
        // Ignores all three flags and returns true; the real server also saves chunks and players.
        getAllLevels().forEach(level -> level.getDataStorage().saveAndJoin());
        return true;
    }
}
