/*
 * Loads the JSON settings file at startup, or writes the defaults when the file is missing, then
 * registers a toggle key and hooks client ticks and connection events. The shared controller runs
 * at the start and end of every tick. The end-of-tick handler first polls the file about every 20
 * ticks and handles toggle presses, and only then calls endTick, so a disable takes effect that
 * same tick. Joining a server resets the controller and rereads the file; disconnecting only
 * resets it.
 */
package dev.KDI.airswap;

import dev.KDI.airswap.config.AirSwapConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AirSwapClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("airswap");
    public static final AirSwapController CONTROLLER = new AirSwapController();

    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("airswap.json");

    /**
     * A reload replaces this object as a whole, so callers should fetch it through config() each
     * time instead of keeping a reference.
     */
    private static AirSwapConfig config = new AirSwapConfig();
    /**
     * These starting values match no real file state, so if reading fails before anything is
     * recorded, every poll keeps trying to reload.
     */
    private static long lastModified = Long.MIN_VALUE;
    private static long lastSize = -1L;
    private static int reloadTicks;

    @Override
    public void onInitializeClient() {
        // A missing file is written out with the defaults so it exists on disk for later edits.
        if (Files.exists(CONFIG_PATH)) {
            reloadConfig();
        } else {
            saveConfig();
        }

        class_304 toggle = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.airswap.toggle",
                class_3675.field_16237.method_1444(),
                class_304.class_11900.field_62556
        ));

        ClientTickEvents.START_CLIENT_TICK.register(CONTROLLER::startTick);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Poll the config file for external edits about once per second
            if (++reloadTicks >= 20) {
                reloadTicks = 0;
                reloadIfChanged();
            }

            // The loop handles every press queued since the last tick; presses made while there is
            // no player are used up and ignored.
            while (toggle.method_1436()) {
                if (client.field_1724 != null) {
                    config.enabled = !config.enabled;
                    // Disabling restores a pending swap right away rather than leaving it to
                    // endTick.
                    if (!config.enabled) {
                        CONTROLLER.restoreNow(client);
                    }
                    // Saving also records the new timestamp and size, so the next poll does not
                    // reload this same write.
                    saveConfig();
                    client.field_1724.method_7353(class_2561.method_43471(config.enabled
                            ? "message.airswap.enabled"
                            : "message.airswap.disabled"), true);
                }
            }

            CONTROLLER.endTick(client);
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            CONTROLLER.reset();
            reloadConfig();
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CONTROLLER.reset());
    }

    public static AirSwapConfig config() {
        return config;
    }

    /**
     * Write failures are logged and swallowed, and the in-memory settings keep the change.
     */
    public static void saveConfig() {
        try {
            config.write(CONFIG_PATH);
            recordFileState();
        } catch (IOException | RuntimeException exception) {
            LOGGER.error("Could not save Air Swap configuration", exception);
        }
    }

    private static void reloadConfig() {
        if (!Files.exists(CONFIG_PATH)) {
            return;
        }

        try {
            // The loaded settings are installed only after both the read and the state record
            // succeed. On a parse error the old settings stay and the recorded state stays stale,
            // so the next poll retries.
            AirSwapConfig loaded = AirSwapConfig.read(CONFIG_PATH);
            recordFileState();
            config = loaded;
        } catch (IOException | RuntimeException exception) {
            LOGGER.warn("Could not load airswap.json; keeping the last valid settings (defaults on first load)", exception);
        }
    }

    /**
     * A reload happens when either the modification time or the size differs from the recorded
     * values. An IO error during the check is logged at debug level and retried on the next poll.
     */
    private static void reloadIfChanged() {
        try {
            if (Files.exists(CONFIG_PATH)
                    && (Files.getLastModifiedTime(CONFIG_PATH).toMillis() != lastModified
                    || Files.size(CONFIG_PATH) != lastSize)) {
                reloadConfig();
            }
        } catch (IOException exception) {
            LOGGER.debug("Could not check airswap.json for changes", exception);
        }
    }

    private static void recordFileState() throws IOException {
        lastModified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
        lastSize = Files.size(CONFIG_PATH);
    }
}
