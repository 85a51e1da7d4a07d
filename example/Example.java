// The example: plays the host's part. It starts the stand-in server with Selnomex loaded, puts Steve (permission
// level 2) in the overworld, runs each line read from standard input as Steve's command while the server ticks
// 20 times a second, and prints what Steve is sent. It ends at the end of its input.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;

import com.selnomex.SelnomexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

public final class Example {
    private static final String END = "\u0000end";

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MinecraftServer server = ModLoader.startServer(SelnomexMod.class, Files.createTempDirectory("selnomex-world"));
        server.overworld().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer steve = new ServerPlayer(server, server.overworld(), "Steve", 2);
        steve.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(steve);

        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(END)) { print(steve); return; }
                if (line.isBlank()) continue;
                System.out.println("> " + line);
                server.getCommands().performPrefixedCommand(steve.createCommandSourceStack(), line.strip());
                print(steve);
            }
            server.tickServer(() -> true);
            print(steve);
            Thread.sleep(50);
        }
    }

    private static void print(ServerPlayer player) {
        for (Component message : player.receivedMessages()) System.out.println(message.getString());
        player.receivedMessages().clear();
    }
}
