// Stand-in for the host: Cobblemon's ride settings, with the members that hatrixrides calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.molang.Expression;
import com.cobblemon.mod.common.api.reactive.SimpleObservable;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.GliderSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.HelicopterSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.HoverSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.JetSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.RocketSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.MinekartSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.VehicleSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BoatSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BurstSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobblemonRideSettings {

    public static final CobblemonRideSettings INSTANCE = new CobblemonRideSettings();
    private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon");

    // Expressions are read from plain strings; written, they are objects holding originalString.
    private final transient Gson gson = new GsonBuilder()
            .registerTypeAdapter(Expression.class,
                    (JsonDeserializer<Expression>) (json, type, context) -> new Expression(json.getAsString()))
            .create();
    private final transient SimpleObservable<CobblemonRideSettings> observable = new SimpleObservable<>();

    private BirdSettings bird = new BirdSettings();
    private GliderSettings glider = new GliderSettings();
    private HelicopterSettings helicopter = new HelicopterSettings();
    private HoverSettings hover = new HoverSettings();
    private JetSettings jet = new JetSettings();
    private RocketSettings rocket = new RocketSettings();
    private HorseSettings horse = new HorseSettings();
    private MinekartSettings minekart = new MinekartSettings();
    private VehicleSettings vehicle = new VehicleSettings();
    private BoatSettings boat = new BoatSettings();
    private BurstSettings burst = new BurstSettings();
    private DolphinSettings dolphin = new DolphinSettings();
    private SubmarineSettings submarine = new SubmarineSettings();

    public Gson getGson() { return gson; }
    public SimpleObservable<CobblemonRideSettings> getObservable() { return observable; }

    public void sync(ServerPlayer player) {
        String json = gson.toJson(this);
        player.setRideSettings(json);
        LOGGER.info("Synced ride settings to {}: {}", player.getName(), json);
    }

    public BirdSettings getBird() { return bird; }
    public void setBird(BirdSettings v) { bird = v; }
    public GliderSettings getGlider() { return glider; }
    public void setGlider(GliderSettings v) { glider = v; }
    public HelicopterSettings getHelicopter() { return helicopter; }
    public void setHelicopter(HelicopterSettings v) { helicopter = v; }
    public HoverSettings getHover() { return hover; }
    public void setHover(HoverSettings v) { hover = v; }
    public JetSettings getJet() { return jet; }
    public void setJet(JetSettings v) { jet = v; }
    public RocketSettings getRocket() { return rocket; }
    public void setRocket(RocketSettings v) { rocket = v; }
    public HorseSettings getHorse() { return horse; }
    public void setHorse(HorseSettings v) { horse = v; }
    public MinekartSettings getMinekart() { return minekart; }
    public void setMinekart(MinekartSettings v) { minekart = v; }
    public VehicleSettings getVehicle() { return vehicle; }
    public void setVehicle(VehicleSettings v) { vehicle = v; }
    public BoatSettings getBoat() { return boat; }
    public void setBoat(BoatSettings v) { boat = v; }
    public BurstSettings getBurst() { return burst; }
    public void setBurst(BurstSettings v) { burst = v; }
    public DolphinSettings getDolphin() { return dolphin; }
    public void setDolphin(DolphinSettings v) { dolphin = v; }
    public SubmarineSettings getSubmarine() { return submarine; }
    public void setSubmarine(SubmarineSettings v) { submarine = v; }
}
