package me.pridenia.mods.cci.api.socket;

import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * Makes the sockets of one type: one per configured token, numbered by the token's index.
 */
public abstract class SocketProvider
{
    /**
     * The editor calls get() on this result without a presence check, so every registered provider
     * must return a present list.
     */
    public abstract Optional<List<String>> getConfigTokens();

    @NotNull
    public abstract String type();

    @NotNull
    public abstract String name();

    @NotNull
    public abstract String tokenInstructions();

    /**
     * Creates and starts the socket for the token at index id.
     */
    @NotNull
    public abstract ISocket provideSocket(int id);

    public abstract boolean isOurs(ISocket socket);
}
