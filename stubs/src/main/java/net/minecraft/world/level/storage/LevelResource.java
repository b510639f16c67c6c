// Stand-in for the host: Minecraft's named folders inside a world.
package net.minecraft.world.level.storage;

public class LevelResource {

    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");

    private final String id;

    public LevelResource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
