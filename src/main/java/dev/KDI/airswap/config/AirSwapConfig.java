/*
 * Holds the mod's settings as public fields with their defaults and converts them to and from
 * pretty-printed JSON through one shared Gson. read builds a fresh instance from a whole file, and
 * write saves one after creating any missing parent folders.
 */
package dev.KDI.airswap.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The settings in config/airswap.json; a field missing from the file keeps its default. */
public final class AirSwapConfig {
    /**
     * Pretty printing puts each field on its own line as "name": value, which is the form the
     * tests search the saved file for.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean swapBack = true;
    public int swapBackDelay;
    public int cooldownTicks;
    public double minimumFallDistance = 1.5D;
    public boolean playersOnly;
    public boolean allowWhileGliding;
    public boolean disableWhenSneaking;
    public boolean onlyWhileFalling;
    public boolean requireAttackCooldown;
    public boolean requireLineOfSight;
    public boolean allowSpears;
    public boolean allSwords = true;
    // Item ids, used when allSwords is false
    public List<String> allowedSwords = new ArrayList<>();
    public boolean onlyHotbar;
    public boolean avoidNearlyBrokenMaces = true;
    public boolean preferMostDurableMace;
    public boolean requireBreachMace;
    public boolean preferBreachMace;
    public boolean showSwapMessage;

    public void write(Path path) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, GSON.toJson(this));
    }

    /** Never returns null: an empty or broken file throws. */
    public static AirSwapConfig read(Path path) throws IOException {
        // Gson's default lenient parsing accepts unquoted names such as {enabled: false}.
        // Malformed JSON comes out as Gson's unchecked JsonSyntaxException rather than an
        // IOException.
        AirSwapConfig config = GSON.fromJson(Files.readString(path), AirSwapConfig.class);
        if (config == null) {
            throw new IOException("Empty file: " + path);
        }
        return config;
    }
}
