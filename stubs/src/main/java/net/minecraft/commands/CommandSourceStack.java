// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Who runs a command: level, position, permission level; the feedback sent back is kept. */
public class CommandSourceStack
{
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    public final List<Component> feedback = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel)
    {
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    /** The player running the command, whose client is sent its feedback; none for the server's own commands. */
    public net.minecraft.server.level.ServerPlayer player;

    public void sendSuccess(Supplier<Component> message, boolean broadcast)
    {
        // The broadcast flag is ignored here; the game may also tell operators.
        feedback.add(message.get());
        if(player != null) player.sendSystemMessage(feedback.get(feedback.size() - 1));
    }
}
