// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.UUID;

/** The chat message packet of older versions (GameMessageS2CPacket): the message, its kind and its sender. */
public class class_2635
{
    private final class_2561 message;
    private final class_2556 type;
    private final UUID sender;

    public class_2635(class_2561 message, class_2556 type, UUID sender)
    {
        this.message = message;
        this.type = type;
        this.sender = sender;
    }

    public class_2561 method_11388() { return message; } // getMessage
    public class_2556 method_11389() { return type; } // getType
    public UUID method_33133() { return sender; } // getSender
}
