// Stand-in for the host: a NeoForge server start, reduced to what a mod sees of it.
// Usage: Main <game folder> <mod class> [player ...]
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public final class Main {

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args[0]);
        FMLPaths.setGameDir(gameDir);
        IEventBus modEventBus = BusBuilder.builder().build();
        // Unlike NeoForge's mod loader, this stub constructs the named class itself by reflection
        // and passes it a new mod bus.
        Class.forName(args[1]).getConstructor(IEventBus.class).newInstance(modEventBus);
        PlayerList players = new PlayerList(Arrays.stream(args, 2, args.length).map(ServerPlayer::new).toList());
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"), players);
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }
}
