// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public interface IConfigScreenFactory
{
    Screen createScreen(ModContainer container, Screen modListScreen);
}
