/*
 * Client-only NeoForge event subscriber that passes overlay changes and command registration to
 * shared code, captures system chat replies for pending command feedback listeners, and runs the
 * shared event tick. In debug mode, each time Tab is released while Shift is held, one event line
 * from test.log in the profile directory is replayed. The line is routed by its prefix to the
 * matching deserializer or to the Twitch PubSub socket's parser. The reader stays open across
 * ticks in the bufferedReader field and is closed once the file is exhausted. Writes to the global
 * variable map and event triggering are deferred onto the client thread through Minecraft.execute.
 */
package me.pridenia.mods.cci.loader.neoforge.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.client.command.CCIClientCommand;
import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.module.donationalerts.event.DonationAlertsEvents;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.module.streamelements.event.StreamElementsEvents;
import me.pridenia.mods.cci.common.module.streamlabs.event.StreamlabsEvents;
import me.pridenia.mods.cci.common.module.twitch.pubsub.ThreadTwitchPubSubSocket;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.ichunutil.loader.neoforge.event.client.OverlayChangeEvent;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@OnlyIn(Dist.CLIENT)
public class EventHandlerClientNeoForge extends EventHandlerClient
{
    @SubscribeEvent
    public void onOverlayChangeEvent(OverlayChangeEvent event) {
        onOverlayChange(event.getCurrentOverlay(), event.getNewOverlay());
    }


    @SubscribeEvent
    public void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        CCIClientCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onClientChatReceived(ClientChatReceivedEvent event)
    {
        // Only system messages are considered, and only the first listener that is not yet done
        // gets a chance at each message, so listeners are served in list order.
        if (event.isSystem()) {
            for (EventHandler.CommandFeedbackListener listener : EventHandler.commandFeedbackListeners) {
                if (!listener.done) {
                    // With no variable name the listener is left pending and the message is not
                    // cancelled.
                    if (listener.var != null && !listener.var.isEmpty()) {
                        // With a keys array, only a translatable message whose translation key
                        // equals one of the keys is captured; with null keys, the first system
                        // message is captured.
                        if (listener.keys != null) {
                            if (event.getMessage().getContents() instanceof TranslatableContents text) {
                                for (String key : listener.keys) {
                                    if (key.equals(text.getKey())) {
                                        // The message's plain string is stored under the
                                        // listener's variable on the client thread, while done is
                                        // set at once so the cancel below applies to this same
                                        // message.
                                        Minecraft.getInstance().execute(() -> EventHandler.GLOBAL_VARIABLES.put(listener.var, event.getMessage().getString()));
                                        listener.done = true;
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            Minecraft.getInstance().execute(() -> EventHandler.GLOBAL_VARIABLES.put(listener.var, event.getMessage().getString()));
                            listener.done = true;
                        }
                    }

                    if (listener.done) {
                        // Cancelling keeps the captured feedback out of the chat display.
                        event.setCanceled(true);
                    }

                    break;
                }
            }
        }
    }


    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event)
    {
        // The flag is consumed here so the config GUI opens from the tick with no previous screen
        // passed in.
        if (showGuiEditConfig) {
            showGuiEditConfig = false;
            Minecraft.getInstance().setScreen(getGuiInstance(Minecraft.getInstance(), null));
        }

        EventHandler.tick();

        // Debug replay: releasing Tab while Shift is held replays the next event line from test.log
        if (debugMode && tabDown && !InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), InputConstants.KEY_TAB) && Screen.hasShiftDown()) {
            String line = null;
            // The reader is opened lazily on the first replay and reused, so each release
            // continues where the last one stopped; if opening fails it stays null and the next
            // release tries again.
            if (bufferedReader == null) {
                try {
                    bufferedReader = new BufferedReader(new FileReader(new File(ContentCreatorIntegration.cciProfileDir.toFile(), "test.log")));
                    ContentCreatorIntegration.logger.info(LogType.DEBUG, "Loading test.log");
                } catch (IOException e) {
                    ContentCreatorIntegration.logger.info(LogType.DEBUG, "Error loading test.log");
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                // Prefixes are checked in the order SL, SE, DA, TP. The "Event Replay" forms are
                // accepted, so lines in the format this method itself logs can be replayed too.
                String[] slPrefixes = new String[] {"Event: ", "Event Replay: ", "Event SL: ", "Event Replay SL: "};
                String[] sePrefixes = new String[] {"Event SE: ", "Event Replay SE: "};
                String[] daPrefixes = new String[] {"Event DA: ", "Event Replay DA: "};
                String[] tpsPrefixes = new String[] {"Event TP: ", "Event Replay TP: "};
                try {
                    // Lines matching no prefix are skipped, so one release reads ahead to the
                    // first event line or to the end of the file.
                    while ((line = bufferedReader.readLine()) != null) {
                        boolean needBreak = false;
                        for (String s : slPrefixes) {
                            if (line.startsWith(s)) {
                                String eventLine = line.substring(s.length());
                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay SL: " + eventLine);
                                // Each line is deserialized with index 0. For a Streamlabs
                                // payload, every contained event's id is removed from the event
                                // cache before the payload is queued; a payload holding three
                                // events clears three ids.
                                StreamlabsEvents slEvent = StreamlabsEvents.deserialize(new JSONObject(eventLine), 0);
                                if (slEvent != null) {
                                    for (int i = 0; i < slEvent.eventCount(); i++) {
                                        IEvent actualEvent = slEvent.getEvent(i);
                                        EventHandler.removeEventFromCache(actualEvent.getId());
                                    }
                                    Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(slEvent));
                                }
                                needBreak = true;
                                break;
                            }
                        }
                        for (String s : sePrefixes) {
                            if (line.startsWith(s)) {
                                String eventLine = line.substring(s.length());
                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay SE: " + eventLine);
                                StreamElementsEvents seEvent = StreamElementsEvents.deserialize(new JSONObject(eventLine), 0);
                                if (seEvent != null) {
                                    // Only the first event's id is cleared for StreamElements and
                                    // DonationAlerts payloads, unlike the Streamlabs loop above.
                                    EventHandler.removeEventFromCache(seEvent.getEvent(0).getId());
                                    Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(seEvent));
                                }
                                needBreak = true;
                                break;
                            }
                        }
                        for (String s : daPrefixes) {
                            if (line.startsWith(s)) {
                                String eventLine = line.substring(s.length());
                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay DA: " + eventLine);
                                DonationAlertsEvents daEvent = DonationAlertsEvents.deserialize(new JSONObject(eventLine), 0);
                                if (daEvent != null) {
                                    EventHandler.removeEventFromCache(daEvent.getEvent(0).getId());
                                    Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(daEvent));
                                }
                                needBreak = true;
                                break;
                            }
                        }
                        for (String s : tpsPrefixes) {
                            if (line.startsWith(s)) {
                                String eventLine = line.substring(s.length());
                                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Event Replay TP: " + eventLine);
                                // Twitch PubSub lines are parsed by the first
                                // ThreadTwitchPubSubSocket found in SocketHandler.sockets. If no
                                // such socket exists, the line is still consumed and has no
                                // effect.
                                for (ISocket socket : SocketHandler.sockets) {
                                    if (socket instanceof ThreadTwitchPubSubSocket) {
                                        GenericEvent tpEvent = ((ThreadTwitchPubSubSocket) socket).parseMessage(new JSONObject(eventLine));
                                        if (tpEvent != null) {
                                            EventHandler.removeEventFromCache(tpEvent.getEvent(0).getId());
                                            Minecraft.getInstance().execute(() -> EventHandler.triggerOrQueueEvent(tpEvent));
                                        }
                                        break;
                                    }
                                }
                                needBreak = true;
                                break;
                            }
                        }

                        // needBreak stops reading after the first matched line, even when its
                        // payload deserialized to null.
                        if (needBreak) {
                            break;
                        }
                    }

                    // line is null here only when readLine reached end of file, so the reader is
                    // closed and cleared, and the next release starts test.log from the top.
                    if (line == null) {
                        bufferedReader.close();
                        bufferedReader = null;
                        ContentCreatorIntegration.logger.info(LogType.DEBUG, "End of test.log");
                    }
                } catch (IOException | JSONException ignored) {}
            }
        }
        // tabDown keeps this tick's Tab state, so the replay check fires only on the tick Tab goes
        // from pressed to released, once per release.
        tabDown = InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), InputConstants.KEY_TAB);
    }
}
