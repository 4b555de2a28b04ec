/*
 * Extends the channel screen for a master with "Up" buttons that reorder the wireless blocks
 * linked to it. Each move changes a local copy of the list, sends the whole new order to the
 * server, then rebuilds the screen so the labels follow the new order.
 */
package me.pridenia.mods.glass.client.gui;

import java.util.ArrayList;
import java.util.List;

import me.pridenia.mods.glass.common.packet.GlassNetwork;
import me.pridenia.mods.glass.common.packet.PacketWirelessOrder;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;

import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Names the channel of a master, and orders the wireless blocks linked to it: "Up" moves one a place earlier and
 * sends the new order to the server.
 */
public class GuiChannelSetterProjector extends GuiChannelSetter
{
    private final List<BlockPos> wireless;

    public GuiChannelSetterProjector(TileEntityGlassMaster master)
    {
        super(Component.translatable("glass.gui.projector"), master.getBlockPos(), master.setChannel);
        // A copy, so reordering here leaves the master's own list as it is.
        this.wireless = new ArrayList<>(master.wirelessPos);
    }

    @Override
    protected void init()
    {
        super.init();
        // The first entry has no Up button, and i < 4 caps the buttons at three, for entries 1 to
        // 3, in rows 22 pixels apart.
        for(int i = 1; i < wireless.size() && i < 4; i++)
        {
            int index = i;
            BlockPos p = wireless.get(i);
            addRenderableWidget(Button.builder(Component.translatable("glass.gui.wireless.up", p.getX(), p.getY(), p.getZ()), button -> moveUp(index)).bounds(width / 2 - 100, height / 2 - 15 + (i - 1) * 22, 200, 20).build());
        }
    }

    private void moveUp(int index)
    {
        // Moves the entry one place earlier: for [A, B, C], moveUp(2) removes C and inserts it at
        // 1, giving [A, C, B].
        wireless.add(index - 1, wireless.remove(index));
        GlassNetwork.sendToServer(new PacketWirelessOrder(pos, new ArrayList<>(wireless)));
        String typed = channelField.getValue();
        // Rebuilding runs init again, which resets the field to the master's initial channel, so
        // the typed text is saved above and put back after.
        clearWidgets();
        init();
        channelField.setValue(typed);
    }
}
