// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.client.model.data;

public enum EmptyModelData implements IModelData
{
    INSTANCE
}
