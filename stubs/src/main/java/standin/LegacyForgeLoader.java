// Stand-in loader: starts a Forge 1.12 mod as FML would, and hosts one server world with one connected client.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LegacyForgeLoader
{
    private static final Map<Class<?>, Object> mods = new LinkedHashMap<>();
    private static MinecraftServer server;
    private static EntityPlayerMP serverPlayer;

    private LegacyForgeLoader() {}

    /** Constructs the @Mod class once per game and runs its pre-init and init handlers. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T load(Class<T> modClass)
    {
        if(mods.containsKey(modClass)) return (T)mods.get(modClass);
        if(!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is no @Mod");
        try
        {
            T mod = modClass.getConstructor().newInstance();
            mods.put(modClass, mod);
            fire(mod, new FMLPreInitializationEvent());
            // Post-init is never fired; FML fires it after init.
            fire(mod, new FMLInitializationEvent());
            return mod;
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server on the save folder, connects the client's player to it and fires server-starting. */
    public static synchronized MinecraftServer startServer(File saveDir)
    {
        server = new MinecraftServer(new World(false, saveDir));
        serverPlayer = new EntityPlayerMP(server.func_130014_f_());
        server.func_130014_f_().func_72838_d(serverPlayer);
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = new World(true, null);
        mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e);
        mc.field_71439_g.func_145769_d(serverPlayer.func_145782_y());
        mc.field_71441_e.func_72838_d(mc.field_71439_g);
        // Only server-starting is fired; FML fires server-about-to-start before it and
        // server-started after.
        for(Object mod : mods.values()) fire(mod, new FMLServerStartingEvent(server));
        return server;
    }

    /** Saves the server world's saved data, as a world save or a server stop does. */
    public static void saveServer()
    {
        server.func_130014_f_().field_72988_C.func_75744_a();
    }

    public static EntityPlayerMP serverPlayer() { return serverPlayer; }

    /** The player walks to a spot: its server entity and the client's copy. */
    public static void movePlayer(double x, double y, double z)
    {
        serverPlayer.func_70107_b(x, y, z);
        Minecraft.func_71410_x().field_71439_g.func_70107_b(x, y, z);
    }

    /** Spawns a registered entity in the server world and, as the entity tracker would, its copy with the same id in the client's world. */
    public static Entity spawn(ResourceLocation name, double x, double y, double z)
    {
        Entity entity = EntityList.func_188429_b(name, server.func_130014_f_());
        World clientWorld = Minecraft.func_71410_x().field_71441_e;
        Entity copy = EntityList.func_188429_b(name, clientWorld);
        if(entity == null) throw new IllegalArgumentException("No entity " + name);
        entity.func_70107_b(x, y, z);
        copy.func_70107_b(x, y, z);
        copy.func_145769_d(entity.func_145782_y());
        server.func_130014_f_().func_72838_d(entity);
        clientWorld.func_72838_d(copy);
        return entity;
    }

    private static void fire(Object mod, Object event)
    {
        for(Method method : mod.getClass().getMethods())
        {
            if(method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    method.invoke(mod, event);
                }
                catch(ReflectiveOperationException e)
                {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
    }
}
