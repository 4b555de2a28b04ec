/*
 * Hooks the start of setOverlay to run one-time post-initialization: once the overlay is cleared
 * while field_18175 is a class_425, it starts a ThreadGetOnlineConfigs with the client's
 * onlineConfigs and calls pushToastsToMinecraft.
 */
package me.pridenia.mods.cci.client.mixin;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.thread.ThreadGetOnlineConfigs;

import net.minecraft.class_310;
import net.minecraft.class_4071;
import net.minecraft.class_425;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    @Inject(method = "setOverlay", at = @At("HEAD"))
    private void setOverlay(@Nullable class_4071 overlay, CallbackInfo ci) {
        if(!ContentCreatorIntegration.postInit) {
            // Runs once, when the loading overlay is being cleared
            if(overlay == null && ((class_310)(Object)this).field_18175 instanceof class_425) {
                // The fetch runs on its own thread so setOverlay returns without waiting for it.
                new ThreadGetOnlineConfigs(ContentCreatorIntegration.configClient.onlineConfigs).start();
                // Setting postInit makes the check at the top skip all later setOverlay calls.
                ContentCreatorIntegration.postInit = true;
                ContentCreatorIntegration.eventHandlerClient.pushToastsToMinecraft();
            }
        }
    }
}
