package com.selnomex;

import java.nio.file.Path;
import java.util.stream.Collectors;

import com.selnomex.storage.SelnomexDataAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A server with the mod loaded as the host loads it; Steve is an admin (level 2), Alex is not. */
abstract class HostTestBase {
    @TempDir Path world;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer steve;
    ServerPlayer alex;

    @BeforeEach
    void startServer() {
        server = ModLoader.startServer(SelnomexMod.class, world);
        level = server.overworld();
        steve = join("Steve", 2, 0.5, 0.5);
        alex = join("Alex", 0, 40.5, 0.5);
    }

    ServerPlayer join(String name, int permissionLevel, double x, double z) {
        ServerPlayer player = new ServerPlayer(server, level, name, permissionLevel);
        player.setPos(x, 64, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs a typed line as the player's command and returns what the player was sent. */
    String run(ServerPlayer player, String line) {
        said(player);
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        return said(player);
    }

    /** What the player has been sent since the last look, one message a line. */
    String said(ServerPlayer player) {
        String text = player.receivedMessages().stream().map(Component::getString).collect(Collectors.joining("\n"));
        player.receivedMessages().clear();
        return text;
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) server.tickServer(() -> true);
    }

    /** A pet spawned as the mod spawns it, one block along +X from the owner (or from the origin when unowned). */
    Mob pet(String species, ServerPlayer owner) {
        Vec3 at = owner == null ? new Vec3(0.5, 64, 0.5) : owner.position();
        return (Mob) SelnomexPets.spawn(level, at.add(1, 0, 0), species, owner == null ? null : owner.getUUID(), "", "none", 0, "", "");
    }

    CompoundTag data(Entity pet) {
        return pet.getData(SelnomexDataAttachments.PET.get());
    }
}
