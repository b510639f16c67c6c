/*
 * Mod entry point that loads the JSON config once during construction and then hooks two server
 * lifecycle events on the game event bus. Before the server starts, it deletes a "GalsadexRides"
 * folder from the world's datapack directory if one is there. After the server has started, it
 * passes the cached config to RideDataPackService, which rewrites ride settings and syncs them to
 * online players. The static CONFIG manager is the one instance that configManager() exposes.
 */
package net.galsadex.hatrixrides;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import net.galsadex.hatrixrides.config.GalsadexConfigManager;
import net.galsadex.hatrixrides.datapack.RideDataPackService;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("hatrixrides")
public final class GalsadexRides {

    public static final String MOD_ID = "hatrixrides";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final GalsadexConfigManager CONFIG = new GalsadexConfigManager(MOD_ID, LOGGER);

    public GalsadexRides(IEventBus modEventBus) {
        // The load runs synchronously at construction, so later CONFIG.get() calls return the
        // cached object instead of reading the file.
        CONFIG.loadOrCreateSync();
        LOGGER.info("[GalsadexRides] Initialized. Config loaded.");
        NeoForge.EVENT_BUS.addListener(this::onServerAboutToStart);
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
    }

    public static GalsadexConfigManager configManager() {
        return CONFIG;
    }

    private void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Only the "GalsadexRides" folder inside the world's datapack directory is removed; other
        // packs there are left alone.
        Path packDir = event.getServer().getWorldPath(LevelResource.DATAPACK_DIR).resolve("GalsadexRides");
        if (!Files.exists(packDir)) return;
        try {
            // Reverse path order puts deeper entries before their parents, so files and subfolders
            // are gone before their directory is deleted; Files.delete fails on a non-empty
            // directory.
            Files.walk(packDir)
                    .sorted(Comparator.reverseOrder())
                    .forEach(p -> {
                        try {
                            Files.delete(p);
                        } catch (IOException e) {
                            // A failed deletion is only logged and the walk continues, so the
                            // "Removed" message below is logged even if some paths remain.
                            LOGGER.warn("[GalsadexRides] Could not delete {}", p, e);
                        }
                    });
            LOGGER.info("[GalsadexRides] Removed legacy GalsadexRides datapack.");
        } catch (IOException e) {
            LOGGER.error("[GalsadexRides] Failed to clean up legacy datapack at {}", packDir, e);
        }
    }

    private void onServerStarted(ServerStartedEvent event) {
        // A new service is built on each server start and receives the config currently cached in
        // CONFIG.
        new RideDataPackService(LOGGER).applyRuntime(event.getServer(), CONFIG.get());
        LOGGER.info("[GalsadexRides] Ride settings applied.");
    }
}
