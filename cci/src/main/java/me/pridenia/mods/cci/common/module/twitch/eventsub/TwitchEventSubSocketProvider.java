/*
 * Tells the socket framework how to build Twitch EventSub sockets: their type key, display name,
 * token-instruction key and configured OAuth tokens. provideSocket creates and starts one socket
 * for each token index. isOurs claims only sockets of the EventSub class.
 */
package me.pridenia.mods.cci.common.module.twitch.eventsub;

import java.util.List;
import java.util.Optional;

import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.api.socket.SocketProvider;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.thread.ThreadWebSocket;

import org.jetbrains.annotations.NotNull;

public class TwitchEventSubSocketProvider extends SocketProvider
{
    @Override
    public Optional<List<String>> getConfigTokens()
    {
        return Optional.of(ContentCreatorIntegration.configClient.eventsubOauthTokens);
    }

    @NotNull
    @Override
    public String type()
    {
        return "twitcheventsub";
    }

    @NotNull
    @Override
    public String name()
    {
        return "Twitch EventSub";
    }

    @NotNull
    @Override
    public String tokenInstructions()
    {
        return "cci.config.twitch.eventsub.twitchOauthTokens";
    }

    @Override
    public @NotNull ISocket provideSocket(int id)
    {
        // The id must be a valid index into the token list. A missing client id at that index
        // becomes an empty string, which the socket replaces with its fallback. The socket id
        // passed on is id plus one.
        ThreadWebSocket t = new ThreadTwitchEventSubSocket(ContentCreatorIntegration.logger, ThreadTwitchEventSubSocket.DEFAULT_WS_URL, id < ContentCreatorIntegration.configClient.eventsubClientIDs.size() ? ContentCreatorIntegration.configClient.eventsubClientIDs.get(id) : "", getConfigTokens().get().get(id).trim(), id + 1);
        t.start();
        return t;
    }

    @Override
    public boolean isOurs(ISocket socket)
    {
        return socket instanceof ThreadTwitchEventSubSocket;
    }
}
