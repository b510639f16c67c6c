// Stand-in for the host: a Minecraft player, keeping the ride settings last synced to it.
package net.minecraft.server.level;

public class ServerPlayer {

    private final String name;
    private String rideSettings;

    public ServerPlayer(String name) {
        this.name = name;
    }

    /**
     * Returns a String in this stub, whereas Minecraft's getName returns a Component.
     */
    public String getName() { return name; }

    public String getRideSettings() { return rideSettings; }
    public void setRideSettings(String json) { rideSettings = json; }
}
