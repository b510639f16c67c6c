// Stand-in for the host: Minecraft's server, with its world folder and its online players.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {

    private final Path worldDir;
    private final PlayerList playerList;

    public MinecraftServer(Path worldDir, PlayerList playerList) {
        this.worldDir = worldDir;
        this.playerList = playerList;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.getId());
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
