/*
 * Swaps the held sword, or a spear, for a mace when the local player attacks in midair, and later
 * puts the original weapon back. beforeAttack checks the conditions, picks a mace slot according
 * to the config, stores a PendingSwap and selects the mace. afterAttack, endTick and restoreNow
 * restore the weapon once restoreTick is reached. startTick advances the tick counter and abandons
 * the swap if the player or the selected slot changed, and onSlotSelected does the same when the
 * slot changes. There is at most one pending swap, and while it exists no new swap starts.
 */
package dev.KDI.airswap;

import dev.KDI.airswap.config.AirSwapConfig;
import dev.KDI.airswap.mixin.SelectedSlotSyncInvoker;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public final class AirSwapController {
    /**
     * Counts client ticks since the last reset; every delay and cooldown is measured against it.
     */
    private long tick;
    /**
     * The earliest tick at which a new swap may start; it is set to tick plus cooldownTicks only
     * after a successful swap.
     */
    private long nextSwapTick;
    /**
     * Set only when swapBack is on and a restore is still outstanding.
     */
    private PendingSwap pending;

    /**
     * Returns true only when a mace ended up selected. In every other case the held item is left
     * as it was, including when an inventory swap had to be undone.
     */
    public boolean beforeAttack(class_1657 attacker, class_1297 target) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        AirSwapConfig config = AirSwapClient.config();

        // Any failed condition rejects the swap before anything changes; each config flag can only
        // add a restriction.
        if (player == null
                || attacker != player
                || client.field_1761 == null
                || client.field_1687 == null
                || client.field_1755 != null
                || !config.enabled
                || pending != null
                || tick < nextSwapTick
                || player.field_7512 != player.field_7498
                || config.playersOnly && !(target instanceof class_1657)
                || player.method_24828()
                || player.method_5799()
                || player.method_5771()
                || player.method_6101()
                || player.method_6128() && !config.allowWhileGliding
                || config.disableWhenSneaking && player.method_5715()
                || player.field_6017 < config.minimumFallDistance
                || config.onlyWhileFalling && player.method_18798().field_1351 >= 0.0D
                || config.requireAttackCooldown && player.method_7261(0.0F) < 0.9F
                || config.requireLineOfSight && !player.method_6057(target)) {
            return false;
        }

        class_1799 held = player.method_6047();
        boolean swordAttack = held.method_31573(class_3489.field_42611);
        boolean spearAttack = held.method_31573(class_3489.field_63257);
        // A sword passes only if allSwords is set or its registry id string is in allowedSwords. A
        // spear that is not also a sword needs only allowSpears, with no allowlist.
        if (!swordAttack && !(config.allowSpears && spearAttack)
                || swordAttack && !config.allSwords && !config.allowedSwords.contains(
                        class_7923.field_41178.method_10221(held.method_7909()).toString())) {
            return false;
        }

        class_1661 inventory = player.method_31548();
        int selectedSlot = inventory.method_67532();
        int firstMace = -1;
        int firstBreachMace = -1;
        int bestMace = -1;
        int bestBreachMace = -1;
        // These start below any real value so that the first qualifying mace always wins.
        int bestDurability = Integer.MIN_VALUE;
        int bestBreachDurability = Integer.MIN_VALUE;

        class_6880.class_6883<class_1887> breach = client.field_1687.method_30349()
                .method_30530(class_7924.field_41265)
                .method_46747(class_1893.field_50158);
        // Slots 0-8 are the hotbar, 9-35 the main inventory
        int slotLimit = config.onlyHotbar ? 9 : 36;

        // The comparisons are strict, so on equal durability the earliest slot is kept.
        for (int slot = 0; slot < slotLimit; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_31574(class_1802.field_49814)) {
                continue;
            }
            if (config.avoidNearlyBrokenMaces && isNearlyBroken(stack)) {
                continue;
            }

            if (firstMace < 0) {
                firstMace = slot;
            }

            int durability = remainingDurability(stack);
            if (durability > bestDurability) {
                bestDurability = durability;
                bestMace = slot;
            }

            if (class_1890.method_8225(breach, stack) > 0) {
                if (firstBreachMace < 0) {
                    firstBreachMace = slot;
                }
                if (durability > bestBreachDurability) {
                    bestBreachDurability = durability;
                    bestBreachMace = slot;
                }
            }
        }

        // Example: with preferBreachMace, a plain mace in slot 2 and a Breach mace in slot 6, slot
        // 6 is chosen. With requireBreachMace and no Breach mace, the result is -1 and the method
        // returns false.
        int fallbackMace = config.preferMostDurableMace ? bestMace : firstMace;
        int fallbackBreachMace = config.preferMostDurableMace ? bestBreachMace : firstBreachMace;
        int selectedMace = config.requireBreachMace
                ? fallbackBreachMace
                : config.preferBreachMace && fallbackBreachMace >= 0 ? fallbackBreachMace : fallbackMace;
        if (selectedMace < 0) {
            return false;
        }

        // A mace outside the hotbar is swapped into the selected hotbar slot
        int inventoryReturnSlot = selectedMace >= 9 ? selectedMace : -1;
        int maceSlot = selectedMace;
        class_1799 sword = held.method_7972();
        // Example: sword in slot 0 and mace in slot 20 give swordSlot 0, maceSlot 0 and
        // inventorySlot 20, so the restore swaps the stacks back. A mace in hotbar slot 4 gives
        // swordSlot 0, maceSlot 4 and inventorySlot -1, so the restore only reselects slot 0.
        PendingSwap restore = new PendingSwap(
                player,
                selectedSlot,
                inventoryReturnSlot >= 0 ? selectedSlot : maceSlot,
                inventoryReturnSlot,
                sword,
                tick + config.swapBackDelay
        );
        // Without swapBack the record is built but never stored, so the mace stays selected.
        if (config.swapBack) {
            pending = restore;
        }

        if (inventoryReturnSlot >= 0) {
            // This click exchanges the inventory slot with the selected hotbar slot through the
            // player's own handler. It is the same click that both undo paths below repeat.
            client.field_1761.method_2906(
                    player.field_7498.field_7763,
                    inventoryReturnSlot,
                    selectedSlot,
                    class_1713.field_7791,
                    player
            );
            maceSlot = selectedSlot;
        }

        // Checks that a mace really sits in the target slot before selecting it, because the click
        // may not have moved it.
        if (maceSlot >= 0 && inventory.method_5438(maceSlot).method_31574(class_1802.field_49814)) {
            inventory.method_61496(maceSlot);
            // The cooldown starts only after a swap that succeeded.
            nextSwapTick = tick + config.cooldownTicks;
            if (config.showSwapMessage) {
                player.method_7353(class_2561.method_43469("message.airswap.swapped", maceSlot + 1), true);
            }
            return true;
        }

        // The click is reversed only when the original weapon is in the inventory slot, so
        // unrelated items are not moved.
        if (inventoryReturnSlot >= 0
                && matchesOriginalWeapon(inventory.method_5438(inventoryReturnSlot), sword)) {
            client.field_1761.method_2906(
                    player.field_7498.field_7763,
                    inventoryReturnSlot,
                    selectedSlot,
                    class_1713.field_7791,
                    player
            );
        }
        // Clears the record stored above, since no swap took place.
        pending = null;
        return false;
    }

    /**
     * With swapBackDelay 0, restoreTick equals the current tick and the weapon comes back right
     * after the hit; longer delays are left to endTick.
     */
    public void afterAttack() {
        if (pending != null && tick >= pending.restoreTick()) {
            restoreNow(class_310.method_1551());
        }
    }

    public void startTick(class_310 client) {
        tick++;
        // A different player object, or a selected slot that is no longer the mace slot, means the
        // swap is dropped without restoring.
        if (pending != null && (client.field_1724 != pending.player()
                || client.field_1724.method_31548().method_67532() != pending.maceSlot())) {
            pending = null;
        }
    }

    public void endTick(class_310 client) {
        // Restores on schedule, or at once if the mod was disabled while a swap was pending.
        if (pending != null && (tick >= pending.restoreTick() || !AirSwapClient.config().enabled)) {
            restoreNow(client);
        }
    }

    public void onSlotSelected(class_1661 inventory, int newSlot) {
        PendingSwap restore = pending;
        // The inventory is matched by identity; choosing the mace slot again keeps the swap
        // pending.
        if (restore != null && inventory == restore.player().method_31548() && newSlot != restore.maceSlot()) {
            pending = null;
        }
    }

    /**
     * Either restores and clears the swap, clears it when restoring no longer fits, or returns
     * with it still pending so a later tick can retry.
     */
    public void restoreNow(class_310 client) {
        PendingSwap restore = pending;
        if (restore == null) {
            return;
        }

        if (client.field_1724 != restore.player()
                || client.field_1761 == null
                || client.field_1687 == null) {
            pending = null;
            return;
        }

        class_746 player = client.field_1724;
        // A screen or another container handler is open, so the swap is kept and endTick retries
        // after it closes.
        if (client.field_1755 != null || player.field_7512 != player.field_7498) {
            return;
        }

        class_1661 inventory = player.method_31548();
        // If the mace is no longer selected, the player changed something, so the swap is dropped.
        if (inventory.method_67532() != restore.maceSlot()
                || !inventory.method_5438(restore.maceSlot()).method_31574(class_1802.field_49814)) {
            pending = null;
            return;
        }

        if (restore.inventorySlot() >= 0) {
            // The original weapon must still be in the inventory slot; otherwise swapping back
            // would pull a different item into the hotbar.
            if (!matchesOriginalWeapon(inventory.method_5438(restore.inventorySlot()), restore.sword())) {
                pending = null;
                return;
            }

            client.field_1761.method_2906(
                    player.field_7498.field_7763,
                    restore.inventorySlot(),
                    restore.swordSlot(),
                    class_1713.field_7791,
                    player
            );

            // If the stacks did not land as expected, the swap stays pending and endTick tries
            // again. The checks above drop it once the layout no longer fits.
            if (!matchesOriginalWeapon(inventory.method_5438(restore.swordSlot()), restore.sword())
                    || !inventory.method_5438(restore.inventorySlot()).method_31574(class_1802.field_49814)) {
                return;
            }
        } else if (matchesOriginalWeapon(inventory.method_5438(restore.swordSlot()), restore.sword())) {
            // Reselects the weapon's slot and calls the invoker's sync for the new selection. If
            // the weapon has moved, the swap is cleared without reselecting.
            inventory.method_61496(restore.swordSlot());
            ((SelectedSlotSyncInvoker) client.field_1761).airswap$syncSelectedSlot();
        }

        pending = null;
    }

    /**
     * Called on both join and disconnect. Because tick restarts at 0, nextSwapTick must be reset
     * too, or an old cooldown would block swaps for a long time.
     */
    public void reset() {
        pending = null;
        tick = 0L;
        nextSwapTick = 0L;
    }

    private static boolean matchesOriginalWeapon(class_1799 candidate, class_1799 original) {
        // An empty stack never matches, even against another empty one.
        if (candidate.method_7960() || original.method_7960()) {
            return false;
        }

        // Compare ignoring damage, since the weapon may have lost durability meanwhile
        class_1799 comparableCandidate = candidate.method_7972();
        // Copies are changed so that removing the component does not alter the live stacks.
        class_1799 comparableOriginal = original.method_7972();
        comparableCandidate.method_57381(class_9334.field_49629);
        comparableOriginal.method_57381(class_9334.field_49629);
        return class_1799.method_7973(comparableCandidate, comparableOriginal);
    }

    private static boolean isNearlyBroken(class_1799 stack) {
        if (!stack.method_7963()) {
            return false;
        }

        // Nearly broken means at most 5% (and at least 1 point) of durability left
        int maxDamage = stack.method_7936();
        // Example: maxDamage 500 gives a threshold of 25, so 25 points left counts as nearly
        // broken and 26 does not. maxDamage 10 gives max(1, 0) = 1.
        return maxDamage - stack.method_7919() <= Math.max(1, maxDamage / 20);
    }

    private static int remainingDurability(class_1799 stack) {
        // Stacks that take no damage count as Integer.MAX_VALUE, so they win every durability
        // comparison.
        return stack.method_7963() ? stack.method_7936() - stack.method_7919() : Integer.MAX_VALUE;
    }

    /**
     * swordSlot is the slot to reselect or swap into, maceSlot is the slot that must stay
     * selected, and inventorySlot is -1 for a hotbar mace.
     */
    private record PendingSwap(class_746 player, int swordSlot, int maceSlot, int inventorySlot,
                               class_1799 sword, long restoreTick) {
    }
}
