/*
 * Injects at the start of Minecraft.setOverlay and posts an overlay-change event that carries both
 * the current overlay and the one being set. It picks the event class and the bus by whether the
 * running environment reports Forge.
 */
package me.pridenia.mods.ichunutil.client.mixin;

import me.pridenia.mods.ichunutil.common.prideNiaUtil;
import me.pridenia.mods.ichunutil.loader.neoforge.event.client.OverlayChangeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Posts the library's OverlayChangeEvent, with the old and the new overlay, on the bus of the
 * loader that runs: NeoForge's or Forge's.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin
{
    @Inject(method = "setOverlay", at = @At("HEAD"))
    private void onSetOverlay(@Nullable Overlay overlay, CallbackInfo ci)
    {
        // Read at HEAD, before setOverlay stores the new value, so this is still the old overlay.
        Overlay current = ((Minecraft)(Object)this).getOverlay();
        if(prideNiaUtil.d().env().isForge())
        {
            // Fully qualified because the Forge event has the same simple name as the imported
            // NeoForge one.
            MinecraftForge.EVENT_BUS.post(new me.pridenia.mods.ichunutil.loader.forge.event.client.OverlayChangeEvent(current, overlay));
        }
        else
        {
            NeoForge.EVENT_BUS.post(new OverlayChangeEvent(current, overlay));
        }
    }
}
