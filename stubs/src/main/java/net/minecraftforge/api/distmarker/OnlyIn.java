// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

/**
 * Forge strips marked members on the other dist; nothing here does.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface OnlyIn
{
    Dist value();
}
