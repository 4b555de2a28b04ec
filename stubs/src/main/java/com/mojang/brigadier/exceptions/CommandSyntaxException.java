// Stand-in (Minecraft and brigadier can't be had here): only the members the parts call.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception
{
    public CommandSyntaxException(String message)
    {
        super(message);
    }
}
