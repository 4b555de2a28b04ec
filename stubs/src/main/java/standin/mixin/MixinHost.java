// Stand-in for the part of a mod loader that applies mixins (no loader can be had here): a class loader that hands
// each game and mod class to the served Mixin library's transformer before defining it.
package standin.mixin;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public final class MixinHost extends ClassLoader
{
    private static MixinHost instance;
    static IMixinTransformer transformer;

    private MixinHost(ClassLoader parent)
    {
        super(parent);
    }

    /** The loader with the given mixin configs applied, made once per game. */
    public static synchronized MixinHost start(String... configs)
    {
        if(instance != null) return instance;
        instance = new MixinHost(MixinHost.class.getClassLoader());
        MixinBootstrap.init();
        for(String config : configs) Mixins.addConfiguration(config);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try
        {
            // the loader moves Mixin on to the default phase once the game starts, which is not public
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        return instance;
    }

    /** Runs a static no-argument method of a class loaded (with its game) through this loader. */
    public void run(String className, String method) throws Throwable
    {
        try
        {
            loadClass(className).getMethod(method).invoke(null);
        }
        catch(java.lang.reflect.InvocationTargetException e)
        {
            throw e.getCause();
        }
    }

    static boolean ours(String name)
    {
        return name.startsWith("net.minecraft") || name.startsWith("net.neoforged") || name.startsWith("net.fabricmc.api") || name.startsWith("net.fabricmc.loader") || name.startsWith("net.fabricmc.fabric")
                || name.startsWith("com.mojang") || name.startsWith("me.pridenia") || name.startsWith("me.lortseam") || name.startsWith("standin.") && !name.startsWith("standin.mixin.");
    }

    static byte[] bytes(String name) throws IOException
    {
        try(InputStream in = MixinHost.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class"))
        {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        if(!ours(name)) return super.loadClass(name, resolve);
        synchronized(getClassLoadingLock(name))
        {
            Class<?> c = findLoadedClass(name);
            if(c == null)
            {
                try
                {
                    byte[] b = bytes(name);
                    if(b == null) throw new ClassNotFoundException(name);
                    b = transformer.transformClassBytes(name, name, b);
                    c = defineClass(name, b, 0, b.length);
                }
                catch(IOException e)
                {
                    throw new ClassNotFoundException(name, e);
                }
            }
            if(resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    public InputStream getResourceAsStream(String name)
    {
        return MixinHost.class.getClassLoader().getResourceAsStream(name);
    }
}
