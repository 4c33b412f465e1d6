/*
 * Lets other code call the target's method_2911 by casting the instance to this interface.
 */
package dev.KDI.airswap.mixin;

import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_636.class)
public interface SelectedSlotSyncInvoker {
	@Invoker("method_2911")
	void airswap$syncSelectedSlot();
}
