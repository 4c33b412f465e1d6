/*
 * At the head of the target's int-taking method, passes the inventory and the requested slot to
 * the shared controller, before any of the method's own code runs.
 */
package dev.KDI.airswap.mixin;

import dev.KDI.airswap.AirSwapClient;

import net.minecraft.class_1661;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1661.class)
public abstract class PlayerInventoryMixin {
	@Inject(method = "method_61496(I)V", at = @At("HEAD"))
	private void airswap$manualSelection(int slot, CallbackInfo ci) {
		AirSwapClient.CONTROLLER.onSlotSelected((class_1661)(Object)this, slot);
	}
}
