// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world;

public enum InteractionResult
{
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult sidedSuccess(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
}
