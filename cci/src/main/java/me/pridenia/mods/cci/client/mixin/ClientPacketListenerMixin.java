/*
 * Lets a pending command-feedback listener capture a system chat message just before
 * handleSystemMessage gets it. The first listener not yet done stores the message text in
 * EventHandler.GLOBAL_VARIABLES under its variable name and suppresses the message.
 */
package me.pridenia.mods.cci.client.mixin;

import me.pridenia.mods.cci.common.event.EventHandler;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7439;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPacketListenerMixin
{
    @Inject(method = "handleSystemChat", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/chat/ChatListener;handleSystemMessage(Lnet/minecraft/network/chat/Component;Z)V"), cancellable = true)
    private void onGameMessage(class_7439 packet, CallbackInfo ci)
    {
        for(EventHandler.CommandFeedbackListener listener : EventHandler.commandFeedbackListeners)
        {
            if (listener.done) {
                continue;
            }

            // Without a variable name nothing is stored and the listener stays pending.
            if(listener.var != null && !listener.var.isEmpty())
            {
                // Non-null keys limit capture to messages whose content is a class_2588 with one
                // of the listed keys; null keys accept any message.
                if (listener.keys != null) {
                    if(packet.comp_763().method_10851() instanceof class_2588 txt)
                    {
                        for (String key : listener.keys) {
                            if (key.equals(txt.method_11022())) {
                                // The put is queued through the client's execute rather than done
                                // inline, so the map is written on the client's executor.
                                class_310.method_1551().execute(() -> EventHandler.GLOBAL_VARIABLES.put(listener.var, packet.comp_763().getString()));
                                listener.done = true;
                                break;
                            }
                        }
                    }
                } else {
                    class_310.method_1551().execute(() -> EventHandler.GLOBAL_VARIABLES.put(listener.var, packet.comp_763().getString()));
                    listener.done = true;
                }
            }

            if (listener.done) {
                // Cancelling at this injection point skips the handleSystemMessage call, so a
                // captured message is not passed on.
                ci.cancel();
            }

            // This break runs on every pass that reaches it, so each message is checked against
            // only the first listener not yet done; later listeners wait for later messages.
            break;
        }
    }
}
