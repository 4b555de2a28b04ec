package me.pridenia.mods.cci.common.module.youtube;

import java.util.List;
import java.util.Optional;

import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.api.socket.SocketProvider;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a ThreadYoutubeChatSocket for each configured YouTube channel entry.
 */
public class YoutubeChatSocketProvider extends SocketProvider
{
    @Override
    public Optional<List<String>> getConfigTokens()
    {
        // No config holds YouTube channels, so there are none to connect to; callers read the
        // list itself, so it is present and empty.
        return Optional.of(List.of());
    }

    @Override
    public @NotNull String type()
    {
        return "youtubechat";
    }

    @Override
    public @NotNull String name()
    {
        return "YouTube Chat";
    }

    @Override
    public @NotNull String tokenInstructions()
    {
        return "cci.config.youtube.youtubeChannels";
    }

    @Override
    public @NotNull ISocket provideSocket(int id)
    {
        // Create and return thread
        ThreadYoutubeChatSocket t = new ThreadYoutubeChatSocket(ContentCreatorIntegration.logger, "", getConfigTokens().get().get(id).trim(), id + 1);
        t.start();
        return t;
    }

    @Override
    public boolean isOurs(ISocket socket)
    {
        return socket instanceof ThreadYoutubeChatSocket;
    }
}
