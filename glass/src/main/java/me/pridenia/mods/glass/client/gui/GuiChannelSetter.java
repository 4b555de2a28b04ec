/*
 * Screen for typing a terminal's channel name, with a Done button that sends the trimmed text to
 * the server for the terminal's position and closes. The position and starting text come in
 * through the protected constructor, so GuiChannelSetterProjector reuses the field, button and
 * confirm for a master.
 */
package me.pridenia.mods.glass.client.gui;

import me.pridenia.mods.glass.common.packet.GlassNetwork;
import me.pridenia.mods.glass.common.packet.PacketSetChannel;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** Names the channel of a terminal; Done sends the name as typed, trimmed, to the server. */
public class GuiChannelSetter extends Screen
{
    protected final BlockPos pos;
    private final String initialChannel;
    protected EditBox channelField;

    public GuiChannelSetter(TileEntityGlassTerminal terminal)
    {
        // Starts from the terminal's current channel name.
        this(Component.translatable("glass.gui.terminal"), terminal.getBlockPos(), terminal.channelName);
    }

    protected GuiChannelSetter(Component title, BlockPos pos, String initialChannel)
    {
        super(title);
        this.pos = pos;
        this.initialChannel = initialChannel;
    }

    @Override
    protected void init()
    {
        // A 200-wide field centred across the screen, 40 pixels above the middle.
        channelField = new EditBox(font, width / 2 - 100, height / 2 - 40, 200, 20, Component.translatable("glass.gui.channel"));
        channelField.setMaxLength(64);
        channelField.setValue(initialChannel);
        addRenderableWidget(channelField);
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> confirm()).bounds(width / 2 - 100, height / 2 + 60, 200, 20).build());
    }

    protected void confirm()
    {
        // Surrounding spaces are dropped, so "  lab  " is sent as "lab" and a blank field sends
        // "".
        GlassNetwork.sendToServer(new PacketSetChannel(pos, channelField.getValue().trim()));
        // The screen closes right after sending, without waiting for any reply.
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The title is drawn after the widgets, 60 pixels above the middle, over the field.
        graphics.drawCenteredString(font, title, width / 2, height / 2 - 60, 0xFFFFFF);
    }
}
