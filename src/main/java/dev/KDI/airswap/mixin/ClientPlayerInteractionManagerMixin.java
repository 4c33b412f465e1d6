/*
 * Wraps the target's player-and-entity method so the shared controller prepares a slot swap before
 * it runs and restores the slot afterwards, logging controller failures instead of blocking the
 * call.
 */
package dev.KDI.airswap.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.KDI.airswap.AirSwapClient;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {
	@WrapMethod(method = "method_2918(Lnet/minecraft/class_1657;Lnet/minecraft/class_1297;)V")
	private void airswap$attack(class_1657 player, class_1297 entity, Operation<Void> original) {
		try {
			AirSwapClient.CONTROLLER.beforeAttack(player, entity);
		} catch (RuntimeException exception) {
			AirSwapClient.LOGGER.warn("Air Swap could not prepare the slot swap; allowing the attack to continue", exception);
		}

		try {
			original.call(player, entity);
		} finally {
			try {
				AirSwapClient.CONTROLLER.afterAttack();
			} catch (RuntimeException exception) {
				AirSwapClient.LOGGER.warn("Air Swap could not finish restoring the selected slot", exception);
			}
		}
	}
}
