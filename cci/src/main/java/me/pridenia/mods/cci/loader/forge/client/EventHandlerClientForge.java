/*
 * Connects Forge client events to the shared client event handler: overlay changes, client command
 * registration, capture of system chat into global variables, per-tick work and pushing game
 * listener settings. Each client tick opens the pending config screen if one was requested and
 * ticks the shared EventHandler. In debug mode, each time Tab is released with Shift held, it
 * replays the next recognised event line from test.log. The reader is kept in a field between
 * ticks, so replay resumes where it stopped. A config change rebuilds GameEventConfig.instance,
 * re-registers the game hook and, when server outcomes are allowed, sends the server-flagged
 * listeners.
 */
package me.pridenia.mods.cci.loader.forge.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.client.command.CCIClientCommand;
import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.module.donationalerts.event.DonationAlertsEvents;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.module.mc.config.GameEventConfig;
import me.pridenia.mods.cci.common.module.streamelements.event.StreamElementsEvents;
import me.pridenia.mods.cci.common.module.streamlabs.event.StreamlabsEvents;
import me.pridenia.mods.cci.common.module.twitch.pubsub.ThreadTwitchPubSubSocket;
import me.pridenia.mods.cci.common.network.packet.PacketListeners;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.cci.loader.forge.EventHandlerServerForge;
import me.pridenia.mods.ichunutil.common.prideNiaUtil;
import me.pridenia.mods.ichunutil.loader.forge.event.client.OverlayChangeEvent;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Fields such as showGuiEditConfig, debugMode, tabDown and bufferedReader are not declared here,
 * so they come from EventHandlerClient.
 */
@OnlyIn(Dist.CLIENT)
public class EventHandlerClientForge extends EventHandlerClient
{
    @SubscribeEvent
    public void onOverlayChangeEvent(OverlayChangeEvent event)
    {
        // Both the old and the new overlay are handed on, so the shared handler can react to the
        // change between them.
        onOverlayChange(event.getCurrentOverlay(), event.getNewOverlay());
    }

    @SubscribeEvent
    public void onRegisterClientCommands(RegisterClientCommandsEvent event)
    {
        // Adds the client-only commands to the dispatcher this event supplies.
        CCIClientCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onClientChatReceived(ClientChatReceivedEvent event)
    {
        // Only system messages are matched, so player chat is never captured or hidden by a
        // feedback listener.
        if(event.isSystem())
        {
            // Only the first listener that is not done is examined, because the loop always breaks
            // after it; later listeners wait for later messages, so feedback is consumed in
            // listener order.
            for(EventHandler.CommandFeedbackListener listener : EventHandler.commandFeedbackListeners)
            {
                if(!listener.done)
                {
                    // A listener with no variable name is never marked done here, yet it still
                    // blocks the listeners after it because of the break below.
                    if(listener.var != null && !listener.var.isEmpty())
                    {
                        boolean assign = false;
                        // With keys set, only a translatable message whose key equals one of them
                        // is captured. For example, keys {"a","b"} and a message keyed "b" assign,
                        // while a literal message never does. Null keys capture any system
                        // message.
                        if(listener.keys != null)
                        {
                            if(event.getMessage().getContents() instanceof TranslatableContents text)
                            {
                                for(String key : listener.keys)
                                {
                                    if(key.equals(text.getKey()))
                                    {
                                        assign = true;
                                        break;
                                    }
                                }
                            }
                        }
                        else
                        {
                            assign = true;
                        }

                        if(assign)
                        {
                            Minecraft.getInstance().execute(() -> EventHandler.GLOBAL_VARIABLES.put(listener.var, event.getMessage().getString())); // because onChatReceived is run on netty thread
                            listener.done = true;
                        }
                    }
                    // Cancelling hides captured feedback from the chat window; a message that was
                    // not captured still shows.
                    if(listener.done)
                    {
                        event.setCanceled(true);
                    }
                    break;
                }
            }
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent.Post event)
    {
        // The flag is cleared before the screen opens, so the request opens it once; null is
        // passed as the parent screen.
        if(showGuiEditConfig)
        {
            showGuiEditConfig = false;
            Minecraft.getInstance().setScreen(getGuiInstance(Minecraft.getInstance(), null));
        }

        // The shared tick runs on every client tick, whether or not replay is triggered.
        EventHandler.tick();

        // Fires on the release edge: tabDown says Tab was down on the previous tick, and it is up
        // now, with Shift held.
        if(debugMode && tabDown && !InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), GLFW.GLFW_KEY_TAB) && Screen.hasShiftDown()) //replay logged events from test.log
        {
            // The file is opened on the first trigger only and stays open across ticks, so each
            // trigger continues from the next unread line.
            if(bufferedReader == null)
            {
                try
                {
                    bufferedReader = new BufferedReader(new FileReader(new File(ContentCreatorIntegration.cciProfileDir.toFile(), "test.log")));
                    ContentCreatorIntegration.logger.info(LogType.DEBUG, "Loading test.log");
                }
                catch(IOException e)
                {
                    ContentCreatorIntegration.logger.info(LogType.DEBUG, "Error loading test.log");
                    e.printStackTrace();
                }
            }
            // If opening failed, the reader is still null, nothing is replayed and the next
            // trigger tries again.
            if(bufferedReader != null)
            {
                // The forms with and without "Replay" are handled alike. Untagged lines go to the
                // Streamlabs parser along with the SL lines.
                String[] prefixes = new String[]{"Event: ", "Event Replay: ", "Event SL: ", "Event Replay SL: "};
                String[] prefixesSE = new String[]{"Event SE: ", "Event Replay SE: "};
                String[] prefixesDA = new String[]{"Event DA: ", "Event Replay DA: "};

                String[] prefixesTP = new String[]{"Event TP: ", "Event Replay TP: "};

                // A read error or a malformed JSON line ends this trigger silently with the reader
                // still open, so the next trigger continues after the bad line.
                try
                {
                    String line = null;
                    // Lines that match no prefix are skipped, so one trigger replays at most one
                    // recognised line.
                    while((line = bufferedReader.readLine()) != null)
                    {
                        boolean needBreak = false;
                        for(String s : prefixes)
                        {
                            if(line.startsWith(s))
                            {
                                String eventLine = line.substring(s.length());

                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay SL: ".concat(eventLine));

                                StreamlabsEvents events = StreamlabsEvents.deserialize(new JSONObject(eventLine), 0);

                                if(events != null)
                                {
                                    // Every event id in the batch is removed from the event cache
                                    // before the batch is passed to triggerOrQueueEvent.
                                    for(int i = 0; i < events.eventCount(); i++)
                                    {
                                        IEvent actualEvent = events.getEvent(i);
                                        EventHandler.removeEventFromCache(actualEvent.getId());
                                    }
                                    Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(events));
                                }

                                needBreak = true;
                                break;
                            }
                        }
                        for(String s : prefixesSE)
                        {
                            if(line.startsWith(s))
                            {
                                String eventLine = line.substring(s.length());

                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay SE: ".concat(eventLine));

                                StreamElementsEvents events = StreamElementsEvents.deserialize(new JSONObject(eventLine), 0);

                                if(events != null)
                                {
                                    // Unlike the Streamlabs case, only the first event's id is
                                    // removed from the cache.
                                    EventHandler.removeEventFromCache(events.getEvent(0).getId());
                                    Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(events));
                                }

                                needBreak = true;
                                break;
                            }
                        }
                        for(String s : prefixesDA)
                        {
                            if(line.startsWith(s))
                            {
                                String eventLine = line.substring(s.length());

                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay DA: ".concat(eventLine));

                                DonationAlertsEvents events = DonationAlertsEvents.deserialize(new JSONObject(eventLine), 0);

                                if(events != null)
                                {
                                    EventHandler.removeEventFromCache(events.getEvent(0).getId());
                                    Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(events));
                                }

                                needBreak = true;
                                break;
                            }
                        }
                        for(String s : prefixesTP)
                        {
                            if(line.startsWith(s))
                            {
                                String eventLine = line.substring(s.length());

                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay TP: ".concat(eventLine));

                                // The line is parsed by the first Twitch PubSub socket in the list
                                // only; with no such socket, the line is consumed without any
                                // replay.
                                for(ISocket socket : SocketHandler.sockets)
                                {
                                    if(!(socket instanceof ThreadTwitchPubSubSocket))
                                    {
                                        continue;
                                    }

                                    GenericEvent genEvent = ((ThreadTwitchPubSubSocket)socket).parseMessage(new JSONObject(eventLine));

                                    if(genEvent != null)
                                    {
                                        EventHandler.removeEventFromCache(genEvent.getEvent(0).getId());
                                        Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(genEvent));
                                    }

                                    break;
                                }

                                needBreak = true;
                                break;
                            }
                        }
                        // Stops reading once a line has matched, so the reader stays positioned
                        // for the next trigger.
                        if(needBreak)
                        {
                            break;
                        }
                    }
                    // line is null only if the loop ran to end of file. In that case the reader is
                    // closed and cleared, so the next trigger reopens test.log from its start.
                    if(line == null)
                    {
                        bufferedReader.close();
                        bufferedReader = null;
                        ContentCreatorIntegration.logger.info(LogType.DEBUG, "End of test.log");
                    }
                }
                catch(IOException | JSONException ignored)
                {
                }
            }
        }
        // Recorded at the end of every tick so the next tick can detect the Tab release edge
        // above.
        tabDown = InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), GLFW.GLFW_KEY_TAB);
    }

    @Override
    public void clientConfigChange()
    {
        // The cast requires the server handler to be the Forge implementation; any other type
        // throws ClassCastException here.
        EventHandlerServerForge eventHandlerServer = (EventHandlerServerForge)ContentCreatorIntegration.eventHandlerServer;
        // The old hook is unregistered first, so repeated config changes leave at most one hook on
        // the bus.
        if(eventHandlerServer.gameHook != null)
        {
            MinecraftForge.EVENT_BUS.unregister(eventHandlerServer.gameHook);
            eventHandlerServer.gameHook = null;
        }
        // A Gson round trip gives GameEventConfig.instance its own copy, so the filtering below
        // does not change EventHandler.gameEventConfig.
        GameEventConfig.instance = EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(EventHandler.gameEventConfig), GameEventConfig.class);
        if(GameEventConfig.instance.listeners != null)
        {
            // Invalid listeners are dropped; for example, three listeners with one invalid leave
            // two.
            GameEventConfig.instance.listeners = Arrays.stream(GameEventConfig.instance.listeners).filter(GameEventConfig.Listener::isValid).toArray(GameEventConfig.Listener[]::new);
            // A hook is registered only when at least one valid listener remains; null or empty
            // listeners leave gameHook null.
            if(GameEventConfig.instance.listeners.length > 0)
            {
                eventHandlerServer.gameHook = new EventHandlerServerForge.GameHook();
                MinecraftForge.EVENT_BUS.register(eventHandlerServer.gameHook);
                if(Outcome.canDoServerOutcomes())
                {
                    sendServerListeners();
                }
            }
        }
    }

    @Override
    public void sendServerListeners()
    {
        // Listeners are sent only when there is no local server or it is not singleplayer. In
        // singleplayer nothing is sent.
        if(prideNiaUtil.d().getServer() == null || !prideNiaUtil.d().getServer().isSingleplayer())
        {
            ArrayList<GameEventConfig.Listener> listeners = new ArrayList<>();
            for(GameEventConfig.Listener listener : GameEventConfig.instance.listeners)
            {
                // isServerEvent is a Boolean, so null counts as not a server event.
                if(listener.isServerEvent != null && listener.isServerEvent)
                {
                    listeners.add(listener);
                }
            }
            // No packet is sent when no listener is flagged for the server.
            if(!listeners.isEmpty())
            {
                ContentCreatorIntegration.channel.sendToServer(new PacketListeners(listeners.toArray(new GameEventConfig.Listener[0])));
            }
        }
    }
}
