/*
 * Client-only listener on the mod bus that gives the glass block entity types their renderers and
 * loads the "glass_feed" shader into a static field for rendering code to use.
 */
package me.pridenia.mods.glass.client.core;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.client.render.TileEntityGlassRenderer;
import me.pridenia.mods.glass.client.render.TileEntityGlassTerminalRenderer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

@EventBusSubscriber(modid = GeneralLaymansAestheticSpyingScreen.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents
{
    /**
     * Stays null until the shader-registration callback below assigns the loaded instance.
     */
    public static ShaderInstance feedShader;

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        // Base, master and wireless share one renderer.
        event.registerBlockEntityRenderer(GeneralLaymansAestheticSpyingScreen.TE_GLASS_BASE.get(), TileEntityGlassRenderer::new);
        event.registerBlockEntityRenderer(GeneralLaymansAestheticSpyingScreen.TE_GLASS_MASTER.get(), TileEntityGlassRenderer::new);
        event.registerBlockEntityRenderer(GeneralLaymansAestheticSpyingScreen.TE_GLASS_WIRELESS.get(), TileEntityGlassRenderer::new);
        // The terminal type is the only one with its own renderer.
        event.registerBlockEntityRenderer(GeneralLaymansAestheticSpyingScreen.TE_GLASS_TERMINAL.get(), TileEntityGlassTerminalRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) throws IOException
    {
        // The constructor loads the shader definition through the event's resource provider and
        // throws IOException if it cannot be read. POSITION_COLOR means vertices carry only
        // position and colour, and the callback stores the instance once the event has registered
        // it.
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath(GeneralLaymansAestheticSpyingScreen.MOD_ID, "glass_feed"),
                DefaultVertexFormat.POSITION_COLOR), shader -> feedShader = shader);
    }
}
