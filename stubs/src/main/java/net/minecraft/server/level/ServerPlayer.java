// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player
{
    public ServerPlayer(Level level)
    {
        super(level);
    }

    public net.minecraft.server.MinecraftServer getServer() { return ((ServerLevel)level()).server; }

    /** The player runs commands as an operator, as the host's player is. */
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack()
    {
        net.minecraft.commands.CommandSourceStack source = new net.minecraft.commands.CommandSourceStack((ServerLevel)level(), m_20182_(), 4);
        source.player = this;
        return source;
    }

    /** A system message to this player's client: the client's chat event sees it first and may keep it out of chat. */
    public void sendSystemMessage(net.minecraft.network.chat.Component message)
    {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        mc.execute(() -> {
            if(!net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientChatReceivedEvent(message, true)).isCanceled()
                && !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientChatReceivedEvent(message, true))) mc.chat.add(message);
        });
    }
}
