// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike
{
    Item asItem();
}
