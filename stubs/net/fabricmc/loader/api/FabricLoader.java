// Stand-in for Fabric Loader's FabricLoader: the config folder in the game folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Knot;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Knot.gameDir.resolve("config");
    }

    Path getConfigDir();
}
