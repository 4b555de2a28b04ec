/*
 * Keeps, for one client session, the channel to glass mapping that feed rendering reads: addGlass
 * and removeGlass keep a set of active glass per channel, and getTerminalPlacement pairs a
 * channel's master with its terminal and caches the result. A cached placement is rebuilt once
 * isValid fails, and dropped along with the feed when the channel's last glass goes. Logging out
 * empties every map and releases every feed, so nothing survives into the next world.
 */
package me.pridenia.mods.glass.client.core;

import java.util.HashMap;
import java.util.HashSet;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.client.portal.FeedRenderManager;
import me.pridenia.mods.glass.client.portal.TerminalPlacement;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * What the client knows of GLASS: the active glass, terminals and masters it has loaded, by channel, and the
 * placements that pair a channel's master with its terminal.
 */
@EventBusSubscriber(modid = GeneralLaymansAestheticSpyingScreen.MOD_ID, value = Dist.CLIENT)
public class EventHandlerClient
{
    public static BlockPos clickedPos;
    /**
     * Channel name to the position of its terminal; without an entry no placement can be built.
     */
    public static final HashMap<String, BlockPos> terminalLocations = new HashMap<>();
    /**
     * Scanned in set order by getTerminalPlacement, so if more than one master fits a channel,
     * which one wins is not fixed.
     */
    public static final HashSet<TileEntityGlassMaster> knownMasters = new HashSet<>();
    public static final HashMap<String, TerminalPlacement> terminalPlacements = new HashMap<>();
    public static final HashMap<String, HashSet<TileEntityGlassBase>> activeGLASS = new HashMap<>();

    public static void addGlass(TileEntityGlassBase base, String channel)
    {
        // The channel's set is made when its first glass arrives; adding the same glass twice
        // leaves one entry.
        activeGLASS.computeIfAbsent(channel, c -> new HashSet<>()).add(base);
    }

    /** A channel left with no active glass loses its placement and its feed. */
    public static void removeGlass(TileEntityGlassBase base, String channel)
    {
        HashSet<TileEntityGlassBase> glass = activeGLASS.get(channel);
        // Only a removal that took something out can empty the set, so removing unknown glass, or
        // the same glass twice, does nothing.
        if(glass != null && glass.remove(base) && glass.isEmpty())
        {
            activeGLASS.remove(channel);
            terminalPlacements.remove(channel);
            FeedRenderManager.releaseFeed(channel);
        }
    }

    /** The channel's placement while it stays valid, else a new one of its active master and its terminal, or null. */
    public static TerminalPlacement getTerminalPlacement(String channel)
    {
        TerminalPlacement placement = terminalPlacements.get(channel);
        if(placement != null && placement.isValid())
        {
            return placement;
        }
        // The stale entry goes first, so a rebuild that fails leaves no placement behind.
        terminalPlacements.remove(channel);
        BlockPos terminalPos = terminalLocations.get(channel);
        HashSet<TileEntityGlassBase> glass = activeGLASS.get(channel);
        Minecraft mc = Minecraft.getInstance();
        // The terminal position must hold a terminal block entity in the loaded level, or there is
        // nothing to pair with.
        if(terminalPos == null || glass == null || mc.level == null || !(mc.level.getBlockEntity(terminalPos) instanceof TileEntityGlassTerminal terminal))
        {
            return null;
        }
        for(TileEntityGlassMaster master : knownMasters)
        {
            // Only an active master at distance 0, a source, on this channel qualifies.
            if(master.active && master.distance == 0 && master.channel.equals(channel))
            {
                // The placement keeps the live glass set, not a copy, so later addGlass and
                // removeGlass calls change what isValid sees.
                placement = new TerminalPlacement(channel, master, terminal, glass);
                terminalPlacements.put(channel, placement);
                return placement;
            }
        }
        return null;
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event)
    {
        clickedPos = null;
        terminalLocations.clear();
        knownMasters.clear();
        terminalPlacements.clear();
        activeGLASS.clear();
        FeedRenderManager.releaseAll();
    }
}
