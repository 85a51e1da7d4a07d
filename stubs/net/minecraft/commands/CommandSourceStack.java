// Stand-in for Minecraft: who runs a command (server, entity, permission level), written for this mod's calls.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public Entity getEntity() { return entity; }
    public MinecraftServer getServer() { return server; }
    public PermissionSet permissions() { return permission -> permissionLevel >= permission.level(); }

    /**
     * Ignores broadcastToOps and drops messages without an entity; Minecraft also tells ops and
     * the console.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        if (entity != null) entity.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        if (entity != null) entity.sendSystemMessage(message);
    }
}
