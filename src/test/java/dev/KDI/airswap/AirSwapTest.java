/*
 * Plays the mod end to end in the text client. Each test passes a script to Knot.launch, with a
 * temporary folder as the game folder, and checks how the printed output ends. play alternates
 * settings parts and command parts, writing each settings file into config/airswap.json just
 * before its commands are read, so settings can change mid-game. config reads back the file the
 * mod saved.
 */
package dev.KDI.airswap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.loader.impl.Knot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in game with the mod, as the README does, and plays it. */
class AirSwapTest {
    /**
     * Slots 0 and 4 get a sword and a mace, and a fall distance of 3 clears the default minimum of
     * 1.5.
     */
    private static final String FALLING = "join\ngive 0 minecraft:diamond_sword\ngive 4 minecraft:mace\n"
            + "set onGround false\nset fallDistance 3\n";
    private static final String SLOTS = "slot 0: minecraft:diamond_sword\nslot 4: minecraft:mace\n";
    private static final String BACK = "selected slot 0, server slot 0\n";
    private static final String MACE_HIT = "hit mob with minecraft:mace from slot 4\n";
    private static final String SWORD_HIT = "hit mob with minecraft:diamond_sword from slot 0\n";

    @TempDir
    Path dir;

    /** Parts alternate: settings ("": none), written when the game reaches them, and commands. */
    private String play(String... parts) throws Exception {
        Iterator<String> next = List.of(parts).iterator();
        // SequenceInputStream asks for the next part only when the current one is used up, so each
        // file is written after the earlier commands have been read.
        InputStream input = new SequenceInputStream(new Enumeration<>() {
            public boolean hasMoreElements() {
                return next.hasNext();
            }

            public InputStream nextElement() {
                String settings = next.next();
                try {
                    if (!settings.isEmpty()) {
                        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("airswap.json"), settings);
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
                return new ByteArrayInputStream(next.next().getBytes());
            }
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Knot.launch(new String[] {"--gameDir", dir.toString()}, input, new PrintStream(out, true));
        return out.toString();
    }

    private void assertEnd(String expected, String... parts) throws Exception {
        String out = play(parts);
        assertTrue(out.endsWith(expected), out);
    }

    private String config() throws IOException {
        return Files.readString(dir.resolve("config/airswap.json"));
    }

    @Test
    void firstLaunchWritesTheDefaults() throws Exception {
        play("", "");
        assertTrue(config().contains("\"minimumFallDistance\": 1.5"));
    }

    @Test
    void airAttackHitsWithTheHotbarMaceThenReselectsTheSword() throws Exception {
        // The message counts slots from 1, so index 4 shows as slot 5; with the default delay of
        // 0, the sword is already back when show runs.
        assertEnd("[action bar] Air Swap: swapped to slot 5\n" + MACE_HIT + SLOTS + BACK,
                "{showSwapMessage: true}", FALLING + "attack mob\nshow");
    }

    @Test
    void inventoryMaceIsSwappedInAndClickedBackAfterTheDelay() throws Exception {
        // The stick fills slot 4, so the mace comes from slot 20. After one tick, slots 0 and 20
        // are still exchanged; after the second tick they are restored.
        String shown = "slot 0: minecraft:%s\nslot 4: minecraft:stick\nslot 20: minecraft:%s\n" + BACK;
        assertEnd("hit mob with minecraft:mace from slot 0\n" + shown.formatted("mace", "diamond_sword")
                + shown.formatted("diamond_sword", "mace"), "{swapBackDelay: 2}",
                FALLING + "give 4 minecraft:stick\ngive 20 minecraft:mace\nattack mob\ntick\nshow\ntick\nshow");
    }

    @Test
    void swapBackWaitsForAnOpenScreenAndIsDroppedByAHandPickedSlot() throws Exception {
        String mace = "selected slot 4, server slot 4\n";
        // The swap back waits for the screen to close, then happens on the next tick.
        assertEnd(mace + SLOTS + BACK, "{swapBackDelay: 1}",
                FALLING + "attack mob\nscreen open\ntick 3\nshow\nscreen close\ntick\nshow");
        // Picking slots by hand cancels the swap back, even when the hand returns to the mace.
        assertEnd(mace, "{swapBackDelay: 1}", FALLING + "attack mob\nselect 2\nselect 4\ntick 3\nshow");
    }

    @Test
    void toggleKeyRestoresThePendingSwapAndTurnsTheFeatureOff() throws Exception {
        // The press is handled on the next tick, which restores the sword; the later attack keeps
        // the sword.
        assertEnd("[action bar] Air Swap disabled\n" + SLOTS + BACK + SWORD_HIT, "{swapBackDelay: 10}",
                FALLING + "attack mob\npress key.airswap.toggle\ntick\nshow\nattack mob");
        assertTrue(config().contains("\"enabled\": false"));
    }

    @Test
    void settingsArePolledAndReadOnJoinAndABrokenFileKeepsTheLastOnes() throws Exception {
        // The sequence is: no file; then {enabled: false}, which takes effect after twenty ticks;
        // then a broken { that changes nothing; then {} with a join, which brings the mace back.
        assertEnd(SWORD_HIT + SWORD_HIT + MACE_HIT, "", FALLING, "{enabled: false}", "tick 20\nattack mob\n",
                "{", "tick 20\nattack mob\n", "{}", "join\nattack mob");
    }

    @Test
    void joiningAgainDropsThePendingSwapAndTheCooldown() throws Exception {
        // Sixty ticks after reconnecting pass the delay of 50 without a swap back, and the next
        // attack is not held back by the 100-tick cooldown.
        assertEnd("selected slot 4, server slot 4\n" + MACE_HIT, "{swapBackDelay: 50, cooldownTicks: 100}",
                FALLING + "attack mob\ndisconnect\njoin\ntick 60\nshow\nselect 0\nattack mob");
    }

    @Test
    void guardsLeaveTheWeaponInHand() throws Exception {
        // Each pair is the settings plus a line that should block the swap: standing, a fall of 1,
        // sneaking, a mob under playersOnly, an unlisted sword, a spear in hand, or a second
        // attack within the cooldown.
        for (String[] refused : new String[][] {{"{}", "set onGround true"}, {"{}", "set fallDistance 1"},
                {"{disableWhenSneaking: true}", "set sneaking true"}, {"{playersOnly: true}", ""},
                {"{allSwords: false, allowedSwords: [\"minecraft:iron_sword\"]}", ""},
                {"{}", "give 0 minecraft:iron_spear"}, {"{cooldownTicks: 5}", "attack mob\ntick 4"}}) {
            assertEnd("from slot 0\n", refused[0], FALLING + refused[1] + "\nattack mob");
        }
    }

    @Test
    void maceAndWeaponChoiceFollowTheSettings() throws Exception {
        String worn = "give 2 minecraft:mace 100\n";
        // Expected results: the worn slot 2 mace by default; slot 4 when a spear is allowed, when
        // durability is preferred, or when slot 2 has 20 of 500 left; the preferred breach mace;
        // and the sword when no mace qualifies.
        for (String[] choice : new String[][] {{"{}", worn, "mace from slot 2"},
                {"{allowSpears: true}", "give 0 minecraft:iron_spear\n", "mace from slot 4"},
                {"{preferMostDurableMace: true}", worn, "mace from slot 4"},
                {"{}", "give 2 minecraft:mace 480\n", "mace from slot 4"},
                {"{preferBreachMace: true}", "give 6 minecraft:mace 0 breach 1\n", "mace from slot 6"},
                {"{requireBreachMace: true}", "", "sword from slot 0"},
                {"{onlyHotbar: true}", "give 4 minecraft:stick\ngive 20 minecraft:mace\n", "sword from slot 0"}}) {
            assertEnd(choice[2] + "\n", choice[0], FALLING + choice[1] + "attack mob");
        }
    }
}
