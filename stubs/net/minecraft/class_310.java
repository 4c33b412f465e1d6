// Stand-in for Minecraft's MinecraftClient, and the text client: a command a line in, what the player sees out.
package net.minecraft;

import java.io.*;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_638 field_1687;
    public class_437 field_1755;
    public final PrintStream out;
    public final Map<String, String> language;
    private final class_746 player = new class_746();

    private class_310(PrintStream out, Map<String, String> language) {
        this.out = out;
        this.language = language;
    }

    public static class_310 method_1551() { return instance; }

    // As in the game, the loader's hook in the client calls the entrypoint.
    public static void run(InputStream input, PrintStream out, Map<String, String> language, String entrypoint)
            throws IOException, ReflectiveOperationException {
        // Unlike Minecraft's run, which takes no arguments and drives the render loop, this runs
        // the given entrypoint and then executes one command per line until the input ends,
        // printing any errors and carrying on.
        instance = new class_310(out, language);
        ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        for (String line; (line = reader.readLine()) != null; ) {
            try {
                instance.execute(line.trim().split("\\s+"));
            } catch (RuntimeException | ReflectiveOperationException exception) {
                out.println("error: " + exception);
            }
        }
    }

    private void execute(String[] words) throws ReflectiveOperationException {
        class_1661 inventory = player.method_31548();
        switch (words[0]) {
            case "join" -> {
                field_1724 = player;
                field_1761 = new class_636();
                field_1761.lastSelectedSlot = inventory.method_67532();
                field_1687 = new class_638();
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() {
                }, this);
            }
            case "disconnect" -> {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), this);
                field_1724 = null;
                field_1761 = null;
                field_1687 = null;
            }
            case "give" -> {
                class_1799 stack = new class_1799(Objects.requireNonNull(class_1802.BY_ID.get(words[2]), words[2]));
                int next = 3;
                if (words.length > next && !words[next].equals("breach")) {
                    stack.damage = Integer.parseInt(words[next++]);
                }
                if (words.length > next + 1) {
                    stack.enchantments.put(class_1893.field_50158, Integer.parseInt(words[next + 1]));
                }
                inventory.main[Integer.parseInt(words[1])] = stack;
            }
            case "select" -> inventory.method_61496(Integer.parseInt(words[1]));
            case "set" -> {
                Field field = class_746.class.getField(words[1].equals("fallDistance") ? "field_6017" : words[1]);
                Class<?> type = field.getType();
                field.set(player, type == double.class ? Double.valueOf(words[2])
                        : type == float.class ? Float.valueOf(words[2]) : Boolean.valueOf(words[2]));
            }
            case "attack" -> field_1761.method_2918(player, words[1].equals("player") ? new class_1657() : new class_1297());
            case "tick" -> {
                for (int count = words.length > 1 ? Integer.parseInt(words[1]) : 1; count > 0; count--) {
                    // Nothing runs between the two events, unlike Minecraft's client tick, which
                    // does the game's own tick work between them.
                    ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
                }
            }
            case "press" -> class_304.BY_ID.get(words[1]).timesPressed++;
            case "screen" -> field_1755 = words[1].equals("open") ? new class_437() {
            } : null;
            case "show" -> {
                for (int slot = 0; slot < inventory.main.length; slot++) {
                    if (!inventory.main[slot].method_7960()) {
                        out.println("slot " + slot + ": " + inventory.main[slot]);
                    }
                }
                out.println("selected slot " + inventory.method_67532() + ", server slot " + field_1761.lastSelectedSlot);
            }
            default -> out.println("unknown command: " + words[0]);
        }
    }
}
