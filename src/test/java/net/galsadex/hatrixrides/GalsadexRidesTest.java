/*
 * Checks the hatrixrides mod through a stubbed NeoForge start: reading and repairing its config
 * file, removing its old datapack and scaling Cobblemon ride settings. startMod builds the mod
 * once over a temporary game folder, and the tests then post server events on NeoForge.EVENT_BUS
 * or call the static config manager. The config file and the ride settings singleton are shared,
 * so each test that checks config values either writes them first or reads the snapshot taken at
 * start.
 */
package net.galsadex.hatrixrides;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonRideSettings;
import com.cobblemon.mod.common.api.molang.Expression;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.GliderSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BoatSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.galsadex.hatrixrides.config.GalsadexConfig;
import net.galsadex.hatrixrides.config.GalsadexConfigManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod is constructed once: its config manager and NeoForge.EVENT_BUS are static, and a second
// construction would register its listeners twice.
class GalsadexRidesTest {

    @TempDir
    static Path game;
    static GalsadexConfig atStart;
    static final ServerPlayer ALICE = new ServerPlayer("alice");
    static MinecraftServer server;

    @BeforeAll
    static void startMod() throws IOException {
        // The config path comes from FMLPaths.CONFIGDIR, here game/config, so this must come
        // before the mod is constructed.
        FMLPaths.setGameDir(game);
        Files.createDirectories(game.resolve("config/hatrixrides"));
        // Only land speed is given, so the other keys must keep their defaults.
        Files.writeString(game.resolve("config/hatrixrides/config.json"), "{\"globalLandSpeedModifier\": 1.5}");
        new GalsadexRides(BusBuilder.builder().build());
        // Later tests reload and save the shared config, so the first test reads this snapshot
        // instead.
        atStart = GalsadexRides.configManager().get();
        // ALICE is the only online player and so the one who receives the synced ride settings.
        server = new MinecraftServer(game.resolve("world"), new PlayerList(List.of(ALICE)));
    }

    @Test
    void configIsReadAtModStartAndAKeyLeftOutKeepsItsDefault() {
        assertEquals(1.5, atStart.getGlobalLandSpeedModifier());
        assertEquals(1.0, atStart.getGlobalAirSpeedModifier());
        assertEquals(2.0, atStart.getGlobalLandStaminaMultiplier());
    }

    @Test
    void configFileThatIsMissingNotAnObjectOrBroken() throws IOException {
        // Deleting the file makes the reload write a full default file.
        String defaults = reloadFrom(null);
        assertTrue(defaults.contains("\"globalWaterStaminaMultiplier\": 2.0"));
        // This is valid JSON but not an object, so the file is rewritten to the default text.
        assertEquals(defaults, reloadFrom("[1, 2]"));
        String broken = "{\"globalLandSpeedModifier\": 1.5,";
        // Unparseable text stays in the file untouched.
        assertEquals(broken, reloadFrom(broken));
        // The loaded config keeps land speed 1.0, not the broken text's 1.5.
        assertEquals(1.0, GalsadexRides.configManager().get().getGlobalLandSpeedModifier());
    }

    /** Writes the config file (deletes it for null), reloads it and returns the file's text then. */
    private static String reloadFrom(String text) throws IOException {
        Path file = GalsadexRides.configManager().getConfigPath();
        if (text == null) Files.delete(file);
        else Files.writeString(file, text);
        GalsadexRides.configManager().reloadSync();
        return Files.readString(file);
    }

    @Test
    void configApiSavesAndReloads() throws IOException {
        GalsadexConfigManager manager = GalsadexRides.configManager();
        GalsadexConfig edited = manager.get().copy();
        edited.setGlobalAirSpeedModifier(3.0);
        manager.saveSync(edited);
        assertTrue(Files.readString(manager.getConfigPath()).contains("\"globalAirSpeedModifier\": 3.0"));

        // get() keeps returning the saved 3.0 until reloadSync reads this 0.5.
        Files.writeString(manager.getConfigPath(), "{\"globalAirSpeedModifier\": 0.5}");
        assertEquals(3.0, manager.get().getGlobalAirSpeedModifier());
        assertEquals(0.5, manager.reloadSync().getGlobalAirSpeedModifier());
        // The reload leaves the edited copy alone.
        assertEquals(3.0, edited.getGlobalAirSpeedModifier());
    }

    @Test
    void legacyDatapackIsRemovedAndOtherPacksStay() throws IOException {
        Path packs = game.resolve("world/datapacks");
        Files.createDirectories(packs.resolve("GalsadexRides/data/rides"));
        Files.writeString(packs.resolve("GalsadexRides/data/rides/horse.json"), "{}");
        Files.createDirectories(packs.resolve("Other"));
        Files.writeString(packs.resolve("Other/pack.mcmeta"), "{}");

        // Only the GalsadexRides folder goes, and the sibling pack stays.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        assertFalse(Files.exists(packs.resolve("GalsadexRides")));
        assertTrue(Files.exists(packs.resolve("Other/pack.mcmeta")));

        // A second start, with the folder already gone, must neither fail nor touch other packs.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        assertTrue(Files.exists(packs.resolve("Other/pack.mcmeta")));
    }

    @Test
    void rideSettingsAreScaledByCategoryAndSynced() {
        GalsadexConfig cfg = new GalsadexConfig();
        cfg.setGlobalLandSpeedModifier(1.5);
        cfg.setGlobalAirSpeedModifier(2.0);
        cfg.setGlobalAirStaminaMultiplier(1.5);
        cfg.setGlobalStaminaMultiplier(2.0);
        cfg.setGlobalWaterStaminaMultiplier(0.5);
        GalsadexRides.configManager().saveSync(cfg);
        CobblemonRideSettings rides = CobblemonRideSettings.INSTANCE;
        HorseSettings horse = new HorseSettings();
        horse.infiniteStamina = new Expression("true");
        rides.setHorse(horse);
        // Fresh settings give known base values, because the event rewrites the long-lived
        // singleton.
        rides.setBoat(new BoatSettings());
        rides.setGlider(new GliderSettings());
        List<CobblemonRideSettings> emitted = new ArrayList<>();
        // Subscribing before the post lets the emission be recorded.
        rides.getObservable().subscribe(emitted::add);

        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));

        // Scaling wraps the old text in parentheses and appends the factor, and speed and
        // acceleration both take the land speed 1.5.
        assertEquals("(1.0) * 1.5", rides.getHorse().speedExpr.originalString);
        assertEquals("(0.1) * 1.5", rides.getHorse().accelerationExpr.originalString);
        // The factor 4 is land stamina 2.0, the default checked in the first test, times global
        // 2.0, and whole factors print without .0.
        assertEquals("(1.0) * 4", rides.getHorse().staminaExpr.originalString);
        assertEquals("false", rides.getHorse().infiniteStamina.originalString);
        // Air speed 2.0 gives the factor 2, and glider stamina is air 1.5 times global 2.0, so 3.
        assertEquals("(0.5) * 2", rides.getGlider().glideSpeedExpr.originalString);
        assertEquals("(1.0) * 3", rides.getGlider().staminaExpr.originalString);
        // Water: a speed factor of 1.0 and a stamina product of exactly 1.0 leave both alone.
        assertEquals("1.0", rides.getBoat().speedExpr.originalString);
        assertEquals("1.0", rides.getBoat().staminaExpr.originalString);
        assertEquals(List.of(rides), emitted);
        // Gson writes each Expression as an object with originalString, so ALICE holds the scaled
        // horse speed in that form.
        assertTrue(ALICE.getRideSettings().contains("{\"originalString\":\"(1.0) * 1.5\"}"));
    }
}
