/*
 * Catches /cci chat input before the chat screen handles it. A match sets a flag that the
 * end-of-tick hook reads to open the config editor, and the input is swallowed.
 */
package me.pridenia.mods.cci.client.mixin;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;

import net.minecraft.class_310;
import net.minecraft.class_408;

import org.apache.commons.lang3.StringUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public abstract class ChatScreenMixin
{
    @Inject(method = "handleChatInput(Ljava/lang/String;Z)Z", at = @At("HEAD"), cancellable = true)
    private void sendMessage(String chatText, boolean addToRecent, CallbackInfoReturnable<Boolean> ci)
    {
        chatText = StringUtils.normalizeSpace(chatText.trim());
        if (chatText.startsWith("/cci"))
        {
            boolean open = false;
            if(chatText.length() >= 5)
            {
                String[] strs = chatText.substring("/cci ".length()).split(" ");
                if(strs.length > 0)
                {
                    // Any prefix of edit counts, so /cci e, /cci ed and /cci edit all open the
                    // editor, while /cci foo falls through to normal handling.
                    if("edit".startsWith(strs[0])) //only commands edit so.
                    {
                        open = true;
                    }
                }
                else if(chatText.trim().equalsIgnoreCase("/cci"))
                {
                    open = true;
                }
            }
            else if(chatText.trim().equalsIgnoreCase("/cci"))
            {
                open = true;
            }

            if(open)
            {
                ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = true;
                class_310.method_1551().field_1705.method_1743().method_1803(chatText);
                // Setting a return value on a cancellable injection cancels the original method,
                // so the rest of handleChatInput never runs for this text.
                ci.setReturnValue(true);
            }
        }
    }
}
