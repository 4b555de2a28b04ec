package me.pridenia.mods.cci.common.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.api.socket.SocketProvider;
import me.pridenia.mods.cci.common.module.twitch.eventsub.TwitchEventSubSocketProvider;
import me.pridenia.mods.cci.common.module.twitch.pubsub.TwitchPubSubSocketProvider;
import me.pridenia.mods.cci.common.module.youtube.YoutubeChatSocketProvider;

import org.jetbrains.annotations.Nullable;

/**
 * The open sockets, and the providers that make them from the configured tokens.
 */
public class SocketHandler
{
    /**
     * CopyOnWriteArrayList lets killSockets remove entries while it iterates, because each loop
     * walks a snapshot.
     */
    public static final List<ISocket> sockets = new CopyOnWriteArrayList<>();

    public static final ArrayList<SocketProvider> SOCKET_PROVIDERS = new ArrayList<>(List.of(new TwitchEventSubSocketProvider(), new TwitchPubSubSocketProvider(), new YoutubeChatSocketProvider()));

    /**
     * Opens the sockets of a type (all types when null), the one with the given id or all of them
     * when id is -1, ending an open socket of the same type and id first. Blank tokens are
     * skipped. Returns whether any socket was opened.
     */
    public static boolean initialiseSockets(@Nullable String type, int id)
    {
        boolean opened = false;
        for(SocketProvider provider : SOCKET_PROVIDERS)
        {
            Optional<List<String>> tokens = provider.getConfigTokens();
            // && binds tighter than ||, so a provider is skipped when its type differs from a
            // given type or when it has no token list at all.
            if(type != null && !type.equals(provider.type()) || tokens.isEmpty())
            {
                continue;
            }
            for(int i = 0; i < tokens.get().size(); i++)
            {
                // Socket ids are 1-based, so id 1 is token index 0, while provideSocket takes the
                // 0-based index.
                if((id == -1 || id == i + 1) && !tokens.get().get(i).isBlank())
                {
                    // Ending the old socket first keeps at most one open socket for each type and
                    // id.
                    killSockets(provider.type(), i + 1);
                    sockets.add(provider.provideSocket(i));
                    opened = true;
                }
            }
        }
        return opened;
    }

    /**
     * Kills and forgets the sockets of a type (all when null) and id (all when -1). Returns
     * whether any was killed.
     */
    public static boolean killSockets(@Nullable String type, int id)
    {
        boolean killed = false;
        for(ISocket socket : sockets)
        {
            // The socket's type is lowercased before comparing, so the provider type ids it is
            // matched against must be lower case.
            if((type == null || type.equals(socket.getSocketType().toLowerCase())) && (id == -1 || id == socket.getSocketId()))
            {
                socket.killSocket();
                sockets.remove(socket);
                killed = true;
            }
        }
        return killed;
    }
}
