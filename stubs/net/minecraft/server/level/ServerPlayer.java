// Stand-in for Minecraft: a player on the server, with the host's op level.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    @Override public ServerLevel level() { return (ServerLevel) level; }
    public MinecraftServer getServer() { return server; }
    public int permissionLevel() { return permissionLevel; }
    /**
     * The op level is fixed when the player is made; Minecraft reads it from the server's op list.
     */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissionLevel); }

    /** Moves the player to another level. */
    public void setServerLevel(ServerLevel target) {
        level().removeEntity(this);
        level = target;
        target.addFreshEntity(this);
    }
}
