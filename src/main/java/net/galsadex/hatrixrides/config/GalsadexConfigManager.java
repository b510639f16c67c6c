/*
 * Owns the cached GalsadexConfig and its file config.json, inside a folder named after the mod id
 * in the loader's config directory. readFromDisk writes defaults when the file is missing,
 * overwrites the file with defaults when its root is not a JSON object, and returns unsaved
 * defaults on any read or parse error. loadOrCreateSync and reloadSync replace the cache on each
 * call; get() reads only while nothing is cached. saveSync replaces the cache and then writes it
 * out. The field is volatile, so a config set on one thread is visible to readers on others.
 */
package net.galsadex.hatrixrides.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

public final class GalsadexConfigManager {

    /**
     * Pretty printing writes the file as indented, hand-editable JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final String modId;
    private final Logger logger;
    private volatile GalsadexConfig current;

    public GalsadexConfigManager(String modId, Logger logger) {
        this.modId = modId;
        this.logger = logger;
    }

    public void loadOrCreateSync() {
        this.current = readFromDisk();
    }

    public GalsadexConfig reloadSync() {
        this.current = readFromDisk();
        return this.current;
    }

    public GalsadexConfig get() {
        if (current == null) current = readFromDisk();
        return current;
    }

    public synchronized void saveSync(GalsadexConfig config) {
        this.current = config;
        writeToDisk(config);
    }

    public Path getConfigPath() {
        // Called before each read and write, this also creates the folder; if that fails, the path
        // is still returned and the following file access logs its own error.
        Path dir = FMLPaths.CONFIGDIR.get().resolve(modId);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            logger.error("[GalsadexRides] Could not create config directory {}", dir.toAbsolutePath(), e);
        }
        return dir.resolve("config.json");
    }

    private GalsadexConfig readFromDisk() {
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            logger.info("[GalsadexRides] No config found — writing defaults to {}", path.toAbsolutePath());
            GalsadexConfig defaults = new GalsadexConfig();
            writeToDisk(defaults);
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            // A root such as an array or a bare number is replaced on disk by the default config.
            if (!root.isJsonObject()) {
                logger.warn("[GalsadexRides] Config file is not a JSON object — resetting to defaults.");
                GalsadexConfig defaults = new GalsadexConfig();
                writeToDisk(defaults);
                return defaults;
            }
            // Unknown keys are ignored, missing keys keep the field defaults, and values of the
            // wrong type throw into the catch below.
            GalsadexConfig cfg = GSON.fromJson(root.getAsJsonObject(), GalsadexConfig.class);
            logger.info("[GalsadexRides] Config loaded: {}", cfg);
            return cfg;
        } catch (Exception e) {
            logger.error("[GalsadexRides] Failed to read config from {} — using defaults", path.toAbsolutePath(), e);
            // The defaults are returned but not written, so a file that fails to parse stays on
            // disk unchanged.
            return new GalsadexConfig();
        }
    }

    private void writeToDisk(GalsadexConfig config) {
        Path path = getConfigPath();
        try {
            // Files.writeString with no options creates or truncates the file; a failure is only
            // logged, and saveSync has already replaced the cache.
            Files.writeString(path, GSON.toJson(config), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("[GalsadexRides] Failed to save config to {}", path.toAbsolutePath(), e);
        }
    }
}
