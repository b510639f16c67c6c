/*
 * Rewrites Cobblemon's global ride behaviour settings from the config. For each of thirteen
 * behaviour types, patch serializes the current settings with Cobblemon's own Gson. applyConfig
 * then edits expression strings chosen by ride category, and flattenExpressionObjects collapses
 * each expression object to its source string. The result is deserialized into a new settings
 * object that replaces the old one through its setter. After all the setters run, the observable
 * is emitted and each online player is synced. Each call wraps the expressions already in place,
 * so factors from an earlier call are multiplied again.
 */
package net.galsadex.hatrixrides.datapack;

import com.cobblemon.mod.common.CobblemonRideSettings;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.galsadex.hatrixrides.config.GalsadexConfig;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;

public final class RideDataPackService {

    /**
     * The category decides which speed and stamina pair from the config applies.
     */
    private enum RideType { LAND, WATER, AIR }

    /**
     * Names are compared lowercased; any name in neither set, such as horse, minekart or vehicle,
     * counts as LAND.
     */
    private static final Set<String> AIR_TYPES = Set.of(
            "bird", "jet", "rocket", "hover", "glider", "helicopter", "mega_flygon"
    );

    private static final Set<String> WATER_TYPES = Set.of(
            "boat", "dolphin", "submarine", "burst"
    );

    private final Logger logger;

    public RideDataPackService(Logger logger) {
        this.logger = logger;
    }

    public void applyRuntime(MinecraftServer server, GalsadexConfig cfg) {
        // An exception in any step skips the remaining types and the player sync, but types
        // already set stay replaced.
        try {
            // Cobblemon's own Gson is used so that expression fields serialize and deserialize
            // with its registered adapters.
            Gson gson = CobblemonRideSettings.INSTANCE.getGson();
            CobblemonRideSettings.INSTANCE.setBird(patch("bird", BirdSettings.class, CobblemonRideSettings.INSTANCE.getBird(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setGlider(patch("glider", GliderSettings.class, CobblemonRideSettings.INSTANCE.getGlider(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setHelicopter(patch("helicopter", HelicopterSettings.class, CobblemonRideSettings.INSTANCE.getHelicopter(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setHover(patch("hover", HoverSettings.class, CobblemonRideSettings.INSTANCE.getHover(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setJet(patch("jet", JetSettings.class, CobblemonRideSettings.INSTANCE.getJet(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setRocket(patch("rocket", RocketSettings.class, CobblemonRideSettings.INSTANCE.getRocket(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setHorse(patch("horse", HorseSettings.class, CobblemonRideSettings.INSTANCE.getHorse(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setMinekart(patch("minekart", MinekartSettings.class, CobblemonRideSettings.INSTANCE.getMinekart(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setVehicle(patch("vehicle", VehicleSettings.class, CobblemonRideSettings.INSTANCE.getVehicle(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setBoat(patch("boat", BoatSettings.class, CobblemonRideSettings.INSTANCE.getBoat(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setBurst(patch("burst", BurstSettings.class, CobblemonRideSettings.INSTANCE.getBurst(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setDolphin(patch("dolphin", DolphinSettings.class, CobblemonRideSettings.INSTANCE.getDolphin(), cfg, gson));
            CobblemonRideSettings.INSTANCE.setSubmarine(patch("submarine", SubmarineSettings.class, CobblemonRideSettings.INSTANCE.getSubmarine(), cfg, gson));
            // Emitting once after every setter lets listeners see the complete new set.
            CobblemonRideSettings.INSTANCE.getObservable().emit(CobblemonRideSettings.INSTANCE);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                CobblemonRideSettings.INSTANCE.sync(player);
            }
            logger.info("[GalsadexRides] Ride settings applied and synced to {} player(s).", server.getPlayerList().getPlayerCount());
        } catch (Exception e) {
            logger.error("[GalsadexRides] Failed to apply ride settings at runtime.", e);
        }
    }

    private <T> T patch(String name, Class<T> cls, T existing, GalsadexConfig cfg, Gson gson) {
        // A settings object that does not serialize to a JSON object throws here, which
        // applyRuntime catches.
        JsonObject tree = gson.toJsonTree(existing).getAsJsonObject();
        applyConfig(tree, name, cfg);
        // Flattening must come after applyConfig, because applyConfig edits originalString inside
        // the expression objects that flattening removes.
        JsonElement flattened = flattenExpressionObjects(tree);
        return gson.fromJson(flattened, cls);
    }

    // Replaces serialized expression objects with their originalString so they deserialize from plain strings.
    private JsonElement flattenExpressionObjects(JsonElement el) {
        // Primitives, nulls and arrays are returned unchanged, and arrays are not searched, so
        // expression objects inside arrays stay objects.
        if (!el.isJsonObject()) return el;
        JsonObject obj = el.getAsJsonObject();
        // An object holding a primitive originalString collapses to that string, and its other
        // fields are dropped, so Gson can rebuild the expression from text.
        if (obj.has("originalString") && obj.get("originalString").isJsonPrimitive()) {
            return new JsonPrimitive(obj.get("originalString").getAsString());
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            result.add(entry.getKey(), flattenExpressionObjects(entry.getValue()));
        }
        return result;
    }

    private void applyConfig(JsonObject obj, String name, GalsadexConfig cfg) {
        RideType type = resolveRideType(name);
        double staminaMult;
        double speedMult;
        switch (type) {
            case WATER -> {
                staminaMult = cfg.getGlobalWaterStaminaMultiplier();
                speedMult = cfg.getGlobalWaterSpeedModifier();
            }
            case AIR -> {
                staminaMult = cfg.getGlobalAirStaminaMultiplier();
                speedMult = cfg.getGlobalAirSpeedModifier();
            }
            default -> {
                staminaMult = cfg.getGlobalLandStaminaMultiplier();
                speedMult = cfg.getGlobalLandSpeedModifier();
            }
        }
        // For example, an AIR ride with air stamina 2.0 and global stamina 1.5 gets a factor of
        // 3.0.
        double effectiveStamina = staminaMult * cfg.getGlobalStaminaMultiplier();

        // Infinite stamina is forced off for every type with this field, whatever the config says.
        setOriginalString(obj, "infiniteStamina", "false");

        // The test is exact equality, so land stamina 2.0 with global stamina 0.5 gives 1.0 and
        // leaves staminaExpr unchanged.
        if (effectiveStamina != 1.0) {
            wrapExprOriginalString(obj, "staminaExpr", effectiveStamina);
        }

        // One speed factor scales speed, glide speed and acceleration together.
        if (speedMult != 1.0) {
            wrapExprOriginalString(obj, "speedExpr", speedMult);
            wrapExprOriginalString(obj, "glideSpeedExpr", speedMult);
            wrapExprOriginalString(obj, "accelerationExpr", speedMult);
        }
    }

    private void wrapExprOriginalString(JsonObject obj, String key, double mult) {
        // A missing key, a non-object value or an object without originalString leaves the tree
        // unchanged, so types lacking one of these expressions are unaffected.
        if (!obj.has(key)) return;
        JsonElement el = obj.get(key);
        if (!el.isJsonObject()) return;
        JsonObject exprObj = el.getAsJsonObject();
        if (!exprObj.has("originalString")) return;
        String current = exprObj.get("originalString").getAsString();
        // The parentheses keep precedence: "a + b" with 2 becomes "(a + b) * 2" rather than "a + b
        // * 2".
        exprObj.addProperty("originalString", "(" + current + ") * " + formatDouble(mult));
    }

    private void setOriginalString(JsonObject obj, String key, String value) {
        if (!obj.has(key)) return;
        JsonElement el = obj.get(key);
        if (!el.isJsonObject()) return;
        // The text is replaced outright, not wrapped, so the expression becomes the given
        // constant.
        el.getAsJsonObject().addProperty("originalString", value);
    }

    private RideType resolveRideType(String name) {
        // Locale.ROOT keeps lowercasing independent of the default locale, so a locale's own
        // casing rules for letters such as "I" cannot break the set lookups.
        String lower = name.toLowerCase(Locale.ROOT);
        if (AIR_TYPES.contains(lower)) return RideType.AIR;
        if (WATER_TYPES.contains(lower)) return RideType.WATER;
        return RideType.LAND;
    }

    private String formatDouble(double v) {
        // A NaN or infinite factor becomes "1.0", so the expression is multiplied by one.
        if (Double.isNaN(v) || Double.isInfinite(v)) return "1.0";
        String s = Double.toString(v);
        // Scientific forms such as "1.0E-5" are returned as is, while plain forms lose trailing
        // zeros and the dot, e.g. 2.0 → "2." → "2".
        if (s.contains("E") || !s.contains(".")) return s;
        while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
        if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        return s;
    }
}
