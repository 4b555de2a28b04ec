/*
 * The gravity gun item, adding nothing to the base item behaviour.
 */
package me.pridenia.mods.gravitygun.common.item;

import net.minecraft.item.Item;

public class ItemGravityGun extends Item
{
    public ItemGravityGun(Properties properties)
    {
        super(properties);
    }
}
