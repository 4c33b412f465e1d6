// Stand-in for Fabric Loader's launcher (Knot): reads fabric.mod.json, applies the mixins with the real Mixin library
// through a transforming class loader and starts the stand-in client. It is also Mixin's service and property service.
package net.fabricmc.loader.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public final class Knot extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    // Loaded and transformed by the game's class loader
    private static final String GAME_CLASSES = "(net\\.minecraft|dev\\.KDI|net\\.fabricmc\\.(api|fabric|loader\\.api))\\..*";
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static final Gson GSON = new Gson();
    public static Path gameDir = Path.of("");
    private static IMixinTransformer transformer;
    private static ClassLoader gameLoader;

    public static void main(String[] args) throws Exception {
        launch(args, System.in, System.out);
    }

    // Each launch loads the game in a new class loader; the first sets up Mixin.
    public static synchronized void launch(String[] args, InputStream input, PrintStream out) throws Exception {
        int gameDirIndex = Arrays.asList(args).indexOf("--gameDir");
        gameDir = Path.of(gameDirIndex >= 0 ? args[gameDirIndex + 1] : "");
        JsonObject mod = GSON.fromJson(resource("fabric.mod.json"), JsonObject.class);
        if (transformer == null) {
            MixinBootstrap.init();
            // Each entry must be a plain string here, unlike Fabric Loader, which also accepts an
            // object naming a config and an environment.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            MixinExtrasBootstrap.init();
        }
        // A fresh loader for each launch gives every run new statics in the game and mod classes,
        // unlike Fabric Loader, which keeps one loader for the whole process.
        gameLoader = new GameClassLoader();
        // Only this mod's en_us file is loaded, unlike the game, which loads every language file
        // for the chosen language.
        Map<?, ?> language = GSON.fromJson(resource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json"), Map.class);
        // Only the first client entrypoint runs, unlike Fabric Loader, which runs every one
        // listed.
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        gameLoader.loadClass("net.minecraft.class_310").getMethod("run", InputStream.class, PrintStream.class, Map.class,
                String.class).invoke(null, input, out, language, entrypoint);
    }

    private static ClassLoader parent() { return Knot.class.getClassLoader(); }

    private static InputStreamReader resource(String name) {
        InputStream stream = parent().getResourceAsStream(name);
        return new InputStreamReader(Objects.requireNonNull(stream, name), StandardCharsets.UTF_8);
    }

    private static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream stream = parent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (stream == null) {
                throw new ClassNotFoundException(name);
            }
            return stream.readAllBytes();
        } catch (IOException exception) {
            throw new ClassNotFoundException(name, exception);
        }
    }

    @Override
    public void offer(IMixinInternal internal) {
        // MixinExtras needs the active transformer at once.
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
        super.offer(internal);
    }

    // The Mixin service
    @Override public String getName() { return "Knot"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return parent().getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    // The class and bytecode providers
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, gameLoader);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, parent());
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(classBytes(name)).accept(node, readerFlags);
        return node;
    }

    // The global property service
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }

    private record Key(String name) implements IPropertyKey {
    }

    private static final class GameClassLoader extends ClassLoader {
        GameClassLoader() { super(parent()); }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.matches(GAME_CLASSES)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                return loaded;
            }
        }
    }
}
