package me.pridenia.mods.cci.api.socket;

/**
 * A connection to a content source, numbered within its type.
 */
public interface ISocket
{
    boolean isOpen();

    void killSocket();

    /**
     * The id is unique only within one socket type, so it is paired with getSocketType.
     */
    int getSocketId();

    String getSocketType();
}
