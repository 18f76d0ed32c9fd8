/*
 * load() and save() carry the three static option fields of SpeedometermodClient to and from a
 * Properties file under the same three keys. save() writes a snapshot of all three fields each
 * time, so a change survives a restart only if save() runs after it. file() rebuilds the path on
 * every call from the loader's config folder and MOD_ID.
 */
package com.example.client;

import com.example.Speedometermod;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Saves the three options of SpeedometermodClient by their enum names in one file in Fabric's
 * config folder, and reads them back at start. What can't be read keeps the value it has.
 */
public class SpeedometerConfig {

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(Speedometermod.MOD_ID + ".properties");
    }

    public static void load() {
        Path file = file();
        // A missing file is not an error: the fields keep the values they already hold, and
        // nothing is logged.
        if (!Files.exists(file)) {
            return;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException e) {
            Speedometermod.LOGGER.warn("Could not read {}", file, e);
            // Returning here leaves every field untouched instead of applying part of a file that
            // failed midway.
            return;
        }
        SpeedometermodClient.unitMode = read(properties, "unitMode", SpeedometermodClient.unitMode);
        SpeedometermodClient.hudPosition = read(properties, "hudPosition", SpeedometermodClient.hudPosition);
        SpeedometermodClient.speedMode = read(properties, "speedMode", SpeedometermodClient.speedMode);
    }

    private static <E extends Enum<E>> E read(Properties properties, String key, E current) {
        // A missing key falls back to the current name, so valueOf succeeds and the field keeps
        // its value; a file with only speedMode leaves unitMode and hudPosition as they are.
        String value = properties.getProperty(key, current.name());
        try {
            // getDeclaringClass gives the enum type even for constants with their own bodies;
            // valueOf is case-sensitive, so a lower-case name counts as unknown.
            return Enum.valueOf(current.getDeclaringClass(), value);
        } catch (IllegalArgumentException e) {
            Speedometermod.LOGGER.warn("Unknown {} '{}' in the settings, keeping {}", key, value, current);
            return current;
        }
    }

    public static void save() {
        Properties properties = new Properties();
        properties.setProperty("unitMode", SpeedometermodClient.unitMode.name());
        properties.setProperty("hudPosition", SpeedometermodClient.hudPosition.name());
        properties.setProperty("speedMode", SpeedometermodClient.speedMode.name());
        Path file = file();
        try {
            // newBufferedWriter fails if the config folder does not exist yet, so the folder is
            // created first.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                properties.store(writer, null);
            }
        } catch (IOException e) {
            // A failed save is only logged, so the new values live on in memory for this session
            // but are not written to the file.
            Speedometermod.LOGGER.warn("Could not save {}", file, e);
        }
    }
}
