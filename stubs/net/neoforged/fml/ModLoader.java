// Stand-in for NeoForge's mod loader and the server start: the one place that loads the mod and starts a server.
package net.neoforged.fml;

import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static Object loaded;

    /** Constructs the @Mod class once with (mod bus, container), then posts the registry events in the host's order. */
    public static synchronized void load(Class<?> modClass) {
        if (loaded != null) return;
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        try {
            loaded = modClass.getConstructor(IEventBus.class, ModContainer.class)
                    .newInstance(modBus, new ModContainer(modClass.getAnnotation(Mod.class).value()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
        modBus.post(new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES));
    }

    /** Loads the mod, starts a server on the world folder and posts RegisterCommandsEvent with its dispatcher. */
    public static MinecraftServer startServer(Class<?> modClass, Path worldPath) {
        load(modClass);
        MinecraftServer server = new MinecraftServer(worldPath);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    private ModLoader() {}
}
