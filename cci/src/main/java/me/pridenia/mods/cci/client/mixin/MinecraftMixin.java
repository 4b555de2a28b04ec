/*
 * Runs one-time post-startup work when the class_425 overlay is being cleared. It starts a
 * ThreadGetOnlineConfigs thread for the configured online configs, marks post-init done and pushes
 * queued toasts.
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
public abstract class MinecraftMixin
{
    @Inject(method = "setOverlay", at = @At("HEAD"))
    private void setOverlay(@Nullable class_4071 overlay, CallbackInfo ci)
    {
        if(!ContentCreatorIntegration.postInit && overlay == null && ((class_310)(Object)this).method_18506() instanceof class_425) //loading overlay is being removed
        {
            new ThreadGetOnlineConfigs(ContentCreatorIntegration.configClient.onlineConfigs).start();
            // With postInit set, later overlay changes skip this block, so the thread start and
            // the toast push happen only once.
            ContentCreatorIntegration.postInit = true;
            ContentCreatorIntegration.eventHandlerClient.pushToastsToMinecraft();
        }
    }
}
