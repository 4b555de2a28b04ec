/*
 * Sends an outcome and its event arguments from client to server as two JSON strings in a fixed
 * order: outcome first, then args, both through EventConfiguration.SIMPLE_GSON. On reading, the
 * args are decoded as a HashMap<String, Object> and passed through EventHandler.sortArgs before
 * anything else sees them. process() runs on the given executor. It refuses the packet with a
 * warning when the outcome decoded to null or the sender is not allowed. Otherwise it runs the
 * outcome for the sending player with those args.
 */
package me.pridenia.mods.cci.common.network.packet;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.concurrent.Executor;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.network.AbstractPacket;

import net.minecraft.network.PacketBuffer;
import net.minecraft.world.entity.player.Player;

/**
 * An outcome, with its event's arguments, for the server to run for the player who sent it.
 */
public class PacketOutcome extends AbstractPacket
{
    public Outcome outcome;
    public HashMap<String, Object> args;

    public PacketOutcome() {}

    public PacketOutcome(Outcome outcome, HashMap<String, Object> args)
    {
        this.outcome = outcome;
        this.args = args;
    }

    @Override
    public void writeTo(PacketBuffer buf)
    {
        buf.writeUtf(EventConfiguration.SIMPLE_GSON.toJson(outcome, Outcome.class), Integer.MAX_VALUE);
        buf.writeUtf(EventConfiguration.SIMPLE_GSON.toJson(args), Integer.MAX_VALUE);
    }

    @Override
    public void readFrom(PacketBuffer buf)
    {
        outcome = EventConfiguration.SIMPLE_GSON.fromJson(buf.readUtf(Integer.MAX_VALUE), Outcome.class);
        // The TypeToken gives Gson the map's generic type; values typed as Object come back as
        // Gson's defaults, so a JSON number arrives as a Double.
        args = EventConfiguration.SIMPLE_GSON.fromJson(buf.readUtf(Integer.MAX_VALUE), new TypeToken<HashMap<String, Object>>() {}.getType());
        EventHandler.sortArgs(args);
    }

    @Override
    public void process(Executor thread, Player player)
    {
        thread.execute(() -> {
            if(outcome == null || !isAllowed(player))
            {
                ContentCreatorIntegration.logger.warn(LogType.CCI, "Refused an outcome from " + player.getScoreboardName());
                return;
            }
            outcome.run(player, args);
        });
    }

    /**
     * Whether the server lets this player run outcomes: listed users only, or, with the blacklist
     * on, everyone but them.
     */
    public static boolean isAllowed(Player player)
    {
        boolean listed = ContentCreatorIntegration.configServer.whitelistedUsers.contains(player.getScoreboardName());
        // Worked cases: blacklist off and name listed gives false != true, so allowed; blacklist
        // on and name listed gives true != true, refused; blacklist on and name not listed gives
        // true != false, allowed.
        return ContentCreatorIntegration.configServer.enableBlacklist != listed;
    }
}
