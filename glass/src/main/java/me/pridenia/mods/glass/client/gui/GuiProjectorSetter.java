/*
 * Screen listing up to six masters the client knows, nearest to the wireless block first, as
 * buttons. Picking one sends that master's position with the wireless position to the server and
 * closes. The list is read from EventHandlerClient.knownMasters each time init runs.
 */
package me.pridenia.mods.glass.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.pridenia.mods.glass.client.core.EventHandlerClient;
import me.pridenia.mods.glass.common.packet.GlassNetwork;
import me.pridenia.mods.glass.common.packet.PacketSetProjector;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassWireless;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/** Links a wireless block to a master the client knows, nearest first; picking one sends the link to the server. */
public class GuiProjectorSetter extends Screen
{
    private final BlockPos wirelessPos;

    public GuiProjectorSetter(TileEntityGlassWireless wireless)
    {
        super(Component.translatable("glass.gui.wireless"));
        this.wirelessPos = wireless.getBlockPos();
    }

    @Override
    protected void init()
    {
        // Copied so sorting leaves the shared set untouched; squared distance keeps the same order
        // as true distance without a square root.
        List<TileEntityGlassMaster> masters = new ArrayList<>(EventHandlerClient.knownMasters);
        masters.sort(Comparator.comparingDouble(m -> distanceSq(m.getBlockPos())));
        // No more than six buttons, 22 pixels apart from 60 above the middle.
        for(int i = 0; i < masters.size() && i < 6; i++)
        {
            // Read into a local each pass so each button's action sends its own master's position.
            BlockPos masterPos = masters.get(i).getBlockPos();
            addRenderableWidget(Button.builder(Component.translatable("glass.gui.wireless.master", masterPos.getX(), masterPos.getY(), masterPos.getZ()), button -> {
                GlassNetwork.sendToServer(new PacketSetProjector(wirelessPos, masterPos));
                onClose();
            }).bounds(width / 2 - 100, height / 2 - 60 + i * 22, 200, 20).build());
        }
    }

    private double distanceSq(BlockPos pos)
    {
        // Int differences squared as doubles, so large coordinates cannot overflow; a master at
        // (3, 0, 4) from a wireless block at (0, 0, 0) gives 25.
        double dx = pos.getX() - wirelessPos.getX(), dy = pos.getY() - wirelessPos.getY(), dz = pos.getZ() - wirelessPos.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, height / 2 - 80, 0xFFFFFF);
    }
}
