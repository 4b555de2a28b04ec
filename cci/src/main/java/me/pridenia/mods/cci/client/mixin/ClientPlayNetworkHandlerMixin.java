/*
 * Intercepts incoming game messages just before the InGameHud addChatMessage call and, when the
 * message type equals class_2556.field_11735, offers it to the first listener in
 * EventHandler.commandFeedbackListeners that is not done. If that listener accepts the message,
 * the message's string is stored in EventHandler.GLOBAL_VARIABLES under the listener's var name,
 * the listener is marked done, and the chat call is cancelled so the text never shows.
 */
package me.pridenia.mods.cci.client.mixin;

import me.pridenia.mods.cci.common.event.EventHandler;

import net.minecraft.class_2556;
import net.minecraft.class_2588;
import net.minecraft.class_2635;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    @Inject(method = "onGameMessage", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;addChatMessage(Lnet/minecraft/network/MessageType;Lnet/minecraft/text/Text;Ljava/util/UUID;)V"), cancellable = true)
    private void onGameMessage(class_2635 packet, CallbackInfo ci) {
        if (packet.method_11389() == class_2556.field_11735) {
            // Only the first pending listener gets to consume this system message
            for (EventHandler.CommandFeedbackListener listener : EventHandler.commandFeedbackListeners) {
                // Messages reach listeners in list order; later listeners wait until earlier ones
                // are done.
                if (!listener.done) {
                    // A listener with a null or empty var never completes, so messages pass
                    // through to chat.
                    if (listener.var != null && !listener.var.isEmpty()) {
                        if (listener.keys != null) {
                            // With keys set, only class_2588 content can match; any other content
                            // leaves the listener pending.
                            if (packet.method_11388() instanceof class_2588 text)
                            {
                                for(String key : listener.keys)
                                {
                                    if(key.equals(text.method_11022()))
                                    {
                                        // The map write is queued on the client's executor, so it
                                        // may land after done is already true.
                                        class_310.method_1551().execute(() -> EventHandler.GLOBAL_VARIABLES.put(listener.var, packet.method_11388().getString()));
                                        listener.done = true;
                                        break;
                                    }
                                }
                            }
                        }
                        else
                        {
                            // With no keys, any message of this type is captured.
                            class_310.method_1551().execute(() -> EventHandler.GLOBAL_VARIABLES.put(listener.var, packet.method_11388().getString()));
                            listener.done = true;
                        }
                    }

                    if (listener.done) {
                        // Cancelling here skips the addChatMessage call and the rest of
                        // onGameMessage.
                        ci.cancel();
                    }
                    break;
                }
            }
        }
    }
}
