/*
 * Forms the base of a socket integration. The thread keeps the token, id and logger, while a
 * subclass supplies the URL, builds its WebSocket and makes copies of the thread. The socket field
 * holds the current websocket: isOpen and killSocket act on it, and treat a null socket as not
 * open and as nothing to kill. The nested WebSocket logs its open, close and error callbacks. On
 * open it also shows a toast and, on the client's executor, triggers or queues a generic
 * connection event for its type and id.
 */
package me.pridenia.mods.cci.common.thread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.logger.Logger;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.shadow.org.java_websocket.client.WebSocketClient;
import me.pridenia.shadow.org.java_websocket.handshake.ServerHandshake;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * A socket thread: it sets up and opens its websocket, and is copied to reconnect.
 */
public abstract class ThreadWebSocket extends Thread implements ISocket
{
    private final Logger logger;
    private final String socketToken;
    private final int socketId;

    public WebSocket socket;
    public int reconnectAttempt;

    public ThreadWebSocket(Logger logger, String socketToken, int id)
    {
        // getSocketType() is called here, before the fields below are assigned, so an override
        // must not depend on the subclass's own fields.
        setName("CCI - " + getSocketType() + " - " + id + " Integration");
        setDaemon(true);

        this.logger = logger;
        this.socketToken = socketToken;
        this.socketId = id;
    }

    public abstract String getSocketUrl();

    public abstract WebSocket createWebSocket() throws URISyntaxException;

    /**
     * A fresh, unstarted thread for the same connection.
     */
    public abstract ThreadWebSocket copy();

    public Logger getLogger()
    {
        return logger;
    }

    public String getSocketToken()
    {
        return socketToken;
    }

    @Override
    public int getSocketId()
    {
        return socketId;
    }

    public void setReconnectAttempt(int reconnectAttempt)
    {
        this.reconnectAttempt = reconnectAttempt;
    }

    @Override
    public boolean isOpen()
    {
        return socket != null && socket.isOpen();
    }

    /**
     * Closes the websocket for good: a killed socket does not reconnect.
     */
    @Override
    public void killSocket()
    {
        if(socket != null)
        {
            // The flag is set before close(), so it is already true by the time the close
            // callbacks run.
            socket.killed = true;
            socket.close();
        }
    }

    /**
     * The websocket of a socket thread. Opening it reports the connection to the event handler.
     */
    public abstract static class WebSocket extends WebSocketClient
    {
        private final Logger logger;
        private final String socketType;
        private final int socketId;

        /**
         * Kept apart from the thread's own reconnectAttempt; canReconnect reads only this one.
         */
        public int reconnectAttempt;
        public boolean killed;

        public WebSocket(ThreadWebSocket thread, URI uri, Logger logger, String socketType, int socketId)
        {
            super(uri);
            this.logger = logger;
            this.socketType = socketType;
            this.socketId = socketId;
        }

        public Logger getLogger()
        {
            return logger;
        }

        public String getSocketType()
        {
            return socketType;
        }

        public int getSocketId()
        {
            return socketId;
        }

        public boolean canReconnect()
        {
            // With maxAutomaticReconnects at 3, attempts 0, 1 and 2 may reconnect and attempt 3
            // may not; a limit of 0 allows none.
            return reconnectAttempt < ContentCreatorIntegration.configClient.maxAutomaticReconnects;
        }

        @Override
        public void onOpen(ServerHandshake handshakedata)
        {
            logger.info(LogType.SOCKET_STATUS, "Connected to " + socketType + " - " + socketId);
            EventHandler.triggerToast(class_2561.method_43470(socketType + " - " + socketId), class_2561.method_43471("cci.toast.connected"));
            // The event is raised on the client's executor rather than on the socket's callback
            // thread; its args carry the socket id under cci-type-configId.
            class_310.method_1551().execute(() -> EventHandler.triggerOrQueueEvent(new GenericEvent(socketType.toLowerCase(), "connection", "connected", Event.getRandomIdentifier(), new HashMap<>(java.util.Map.of("cci-type-configId", socketId)))));
        }

        @Override
        public void onClose(int code, String reason, boolean remote)
        {
            logger.error(LogType.SOCKET_STATUS, "Disconnected from " + socketType + " - " + socketId + ": " + code + " ; " + reason + " ; " + remote);
        }

        @Override
        public void onError(Exception ex)
        {
            logger.error(LogType.SOCKET_STATUS, "Error on " + socketType + " - " + socketId + ": " + ex);
        }
    }
}
