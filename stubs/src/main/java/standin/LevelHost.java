// Stand-in host for Forge 1.20 mods: one server level, one client that connects to it, ticks, and the entity tracker.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public final class LevelHost
{
    private static Level serverLevel;
    private static ServerPlayer connected;

    private LevelHost() {}

    public static Level startServer()
    {
        serverLevel = new Level(false);
        serverLevel.onEntityAdded = LevelHost::track;
        return serverLevel;
    }

    public static Level serverLevel() { return serverLevel; }

    public static ServerPlayer connectedPlayer() { return connected; }

    /** Connects the client: its player joins the server level, and it starts tracking every entity there. */
    public static ServerPlayer connectClient()
    {
        Minecraft mc = Minecraft.func_71410_x();
        mc.f_91073_ = new ClientLevel();
        connected = new ServerPlayer(serverLevel);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        mc.f_91074_.m_20234_(connected.m_19879_());
        mc.f_91073_.m_7967_(mc.f_91074_);
        serverLevel.m_7967_(connected);
        for(Entity entity : serverLevel.entities()) track(entity);
        return connected;
    }

    /** The tracker: the connected client gets a copy of the entity (same id, position and synced data), then StartTracking fires. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void track(Entity entity)
    {
        // Every entity is tracked at any distance, unlike the game's tracker, which only sends
        // entities within range. Players get no client copy here, though the game's client does
        // get copies of other players.
        if(connected == null || entity == connected) return;
        Level clientLevel = Minecraft.func_71410_x().f_91073_;
        if(!(entity instanceof Player))
        {
            Entity copy = ((EntityType)entity.m_6095_()).m_20615_(clientLevel);
            copy.m_20234_(entity.m_19879_());
            copy.m_20084_(entity.m_20148_());
            copy.m_146884_(entity.m_20182_());
            entity.m_20088_().copyTo(copy.m_20088_());
            clientLevel.m_7967_(copy);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(connected, entity));
    }

    /** One server tick: START, every entity's tick, END. */
    public static void tickServer()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for(Entity entity : serverLevel.entities())
        {
            if(entity.m_213877_()) continue;
            entity.f_19854_ = entity.m_20185_();
            entity.f_19855_ = entity.m_20186_();
            entity.f_19856_ = entity.m_20189_();
            entity.f_19797_++;
            entity.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** One client tick: START, the particles' tick, END. */
    public static void tickClient()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Only the particle engine ticks between the events here, while the game's client tick
        // also ticks the client level and its entities.
        Minecraft.func_71410_x().f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static void logout()
    {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft mc = Minecraft.func_71410_x();
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        connected = null;
    }

    public static void stopServer()
    {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        serverLevel = null;
        connected = null;
    }
}
