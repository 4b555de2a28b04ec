// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper
{
    public static Field findField(Class<?> clazz, String fieldName)
    {
        try
        {
            // Uses the name unmapped; Forge remaps it.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        }
        catch(NoSuchFieldException e)
        {
            throw new UnableToFindFieldException(e);
        }
    }

    public static class UnableToFindFieldException extends RuntimeException
    {
        public UnableToFindFieldException(Exception e)
        {
            super(e);
        }
    }
}
