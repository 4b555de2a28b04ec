/*
 * Registers the Twitch PubSub socket type. Tokens come from the client configuration list, and
 * provideSocket starts one socket thread for the token at a given index.
 */
package me.pridenia.mods.cci.common.module.twitch.pubsub;

import java.util.List;
import java.util.Optional;

import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.api.socket.SocketProvider;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.thread.ThreadWebSocket;

import org.jetbrains.annotations.NotNull;

public class TwitchPubSubSocketProvider extends SocketProvider
{
    @Override
    public Optional<List<String>> getConfigTokens() {
        return Optional.of(ContentCreatorIntegration.configClient.pubsubOauthTokens);
    }

    @Override
    public @NotNull String type() {
        return "twitchpubsub";
    }

    @Override
    public @NotNull String name() {
        return "Twitch PubSub";
    }

    @Override
    public @NotNull String tokenInstructions() {
        return "cci.config.twitch.pubsub.twitchOauthTokens";
    }

    @Override
    public @NotNull ISocket provideSocket(int id) {
        // The list index is zero-based while socket ids are one-based, so token 0 gets id 1. The
        // token is trimmed before use.
        ThreadWebSocket t = new ThreadTwitchPubSubSocket(ContentCreatorIntegration.logger, getConfigTokens().get().get(id).trim(), id + 1);
        t.start();
        return t;
    }

    @Override
    public boolean isOurs(ISocket socket) {
        // Recognises its sockets by class alone.
        return socket instanceof ThreadTwitchPubSubSocket;
    }
}
