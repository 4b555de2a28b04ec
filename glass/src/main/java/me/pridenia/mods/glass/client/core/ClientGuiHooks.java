/*
 * Static client-side entry points that open the three configuration screens, start a fade on a
 * clicked glass block, and add or remove entries in EventHandlerClient's shared static tracking of
 * active glass, terminals and masters.
 */
package me.pridenia.mods.glass.client.core;

import me.pridenia.mods.glass.client.gui.GuiChannelSetter;
import me.pridenia.mods.glass.client.gui.GuiChannelSetterProjector;
import me.pridenia.mods.glass.client.gui.GuiProjectorSetter;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassWireless;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public class ClientGuiHooks
{
    public static void openTerminalGui(TileEntityGlassTerminal terminal)
    {
        Minecraft.getInstance().setScreen(new GuiChannelSetter(terminal));
    }

    public static void openMasterGui(TileEntityGlassMaster master)
    {
        Minecraft.getInstance().setScreen(new GuiChannelSetterProjector(master));
    }

    public static void openWirelessGui(TileEntityGlassWireless wireless)
    {
        Minecraft.getInstance().setScreen(new GuiProjectorSetter(wireless));
    }

    /**
     * Records the clicked position, resets both fade timers to their full constants and the fade
     * distance to 2, then starts propagation from this tile.
     */
    public static void onGlassClicked(TileEntityGlassBase base, BlockPos pos)
    {
        EventHandlerClient.clickedPos = pos;
        base.fadeoutTime = TileEntityGlassBase.FADEOUT_TIME;
        base.fadePropagate = TileEntityGlassBase.PROPAGATE_TIME;
        base.fadeDistance = 2;
        base.fadePropagate();
    }

    public static void addActiveGlass(TileEntityGlassBase base, String channel)
    {
        EventHandlerClient.addGlass(base, channel);
    }

    public static void removeActiveGlass(TileEntityGlassBase base, String channel)
    {
        EventHandlerClient.removeGlass(base, channel);
    }

    /**
     * Terminal positions are keyed by channel name, so a second terminal on the same channel
     * overwrites the first one's position.
     */
    public static void addTerminal(TileEntityGlassTerminal terminal)
    {
        // The position is read from the terminal when it is added, so a later change of
        // channelName leaves the old key in place.
        EventHandlerClient.terminalLocations.put(terminal.channelName, terminal.getBlockPos());
    }

    public static void removeTerminal(TileEntityGlassTerminal terminal)
    {
        EventHandlerClient.terminalLocations.remove(terminal.channelName);
    }

    public static void addKnownMaster(TileEntityGlassMaster master)
    {
        EventHandlerClient.knownMasters.add(master);
    }

    public static void removeKnownMaster(TileEntityGlassMaster master)
    {
        EventHandlerClient.knownMasters.remove(master);
    }
}
