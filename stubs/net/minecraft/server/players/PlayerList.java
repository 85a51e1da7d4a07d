// Stand-in for Minecraft: the server's online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** A player joins: listed and placed in its level. */
    public void placeNewPlayer(ServerPlayer player) {
        // Only lists and adds the player; Minecraft also loads its saved data and sends login
        // packets.
        players.add(player);
        player.level().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.level().removeEntity(player);
    }

    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
    public ServerPlayer getPlayerByName(String name) { return players.stream().filter(p -> p.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null); }
}
