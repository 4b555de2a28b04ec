// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network.chat;

public class CommonComponents
{
    public static final Component f_130653_ = Component.m_237115_("options.on"); // OPTION_ON
    public static final Component GUI_DONE = Component.m_237115_("gui.done");
    public static final Component GUI_CANCEL = Component.m_237115_("gui.cancel");
    public static final Component f_130654_ = Component.m_237115_("options.off"); // OPTION_OFF
}
