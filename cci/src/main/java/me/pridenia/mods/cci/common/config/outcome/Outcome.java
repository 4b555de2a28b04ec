package me.pridenia.mods.cci.common.config.outcome;

import java.util.HashMap;
import java.util.LinkedHashMap;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.network.packet.PacketOutcome;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Something that happens when an event's conditions are met. In a configuration file it is an
 * object whose "type" names its class. Unless it says it can run on the client, it runs on the
 * server, which needs a server that lets this player run outcomes.
 */
public abstract class Outcome
{
    /**
     * The outcome classes by the name their "type" gives.
     */
    public static final HashMap<String, Class<? extends Outcome>> TYPES = new LinkedHashMap<>();

    /**
     * An outcome class can be read from a file only once it is put here under its simple name.
     */
    static
    {
        TYPES.put(CommandOutcome.class.getSimpleName(), CommandOutcome.class);
    }

    /**
     * Set by the server's answer to our ping: whether it lets this player run outcomes there.
     */
    public static boolean serverAllowsOutcomes;

    public String displayName;
    /**
     * Boxed, so it may be absent. Only Boolean.TRUE disables the outcome.
     */
    public Boolean disabled;

    public boolean isValid()
    {
        return true;
    }

    /**
     * Outcomes run on the server by default. A subclass may answer from args.
     */
    public boolean isClientSide(HashMap<String, Object> args)
    {
        return false;
    }

    /**
     * Runs the outcome for the given player, on the side it belongs to.
     */
    public abstract void run(Player player, HashMap<String, Object> args);

    /**
     * On the client: runs a client-side outcome at once and sends any other to the server.
     */
    public void trigger(HashMap<String, Object> args)
    {
        if(isClientSide(args))
        {
            run(Minecraft.getInstance().player, args);
        }
        else
        {
            // Callers check canDoServerOutcomes first; EventHandler.run queues or drops an outcome
            // that can't go yet.
            ContentCreatorIntegration.channel.sendToServer(new PacketOutcome(this, args));
        }
    }

    public static boolean canDoServerOutcomes()
    {
        // The flag is reset whenever the player is gone, and a null player means there is no
        // server to send to.
        return serverAllowsOutcomes && Minecraft.getInstance().player != null;
    }
}
