// Stand-in for the part of a mod loader that applies mixins (no loader can be had here): a class loader that hands
// each game and mod class to the served Mixin library's transformer before defining it. It is the game's loader: the
// JVM's system class loader (-Djava.system.class.loader=standin.mixin.MixinHost) or, as a launcher, the loader its
// main runs a program's main class through; the stand-in hosts apply their mods' mixin configs as they start them.
package standin.mixin;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MixinHost extends ClassLoader
{
    private static MixinHost instance;
    static IMixinTransformer transformer;
    private static boolean booted;

    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();

    /** The game's loader over the given one; as the JVM's system class loader, the game of the whole run. */
    public MixinHost(ClassLoader parent)
    {
        super(parent);
        if(instance == null) instance = this;
    }

    /** The loader with the given mixin configs applied, made once per game; later configs are added to it. */
    public static synchronized MixinHost start(String... configs)
    {
        if(instance == null) instance = new MixinHost(MixinHost.class.getClassLoader());
        if(!booted)
        {
            booted = true;
            MixinBootstrap.init();
            // Always the client side, whatever the game; a loader sets the side the game actually
            // runs as.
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
        }
        for(String config : configs) Mixins.addConfiguration(config);
        return instance;
    }

    /** Applies a mod's mixin configs, where its classes run on this loader; elsewhere there is nothing to apply them to. */
    public static void apply(Class<?> modClass, List<String> configs)
    {
        if(!configs.isEmpty() && modClass.getClassLoader() instanceof MixinHost) start(configs.toArray(new String[0]));
    }

    /** A launcher: runs the main class named by the system property standin.main, with the given arguments, through the game's loader. */
    public static void main(String[] args) throws Throwable
    {
        MixinHost host = start();
        Thread.currentThread().setContextClassLoader(host);
        try
        {
            host.loadClass(System.getProperty("standin.main")).getMethod("main", String[].class).invoke(null, (Object)args);
        }
        catch(java.lang.reflect.InvocationTargetException e)
        {
            throw e.getCause();
        }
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
        // Only these packages are defined and transformed here; the rest come from the parent,
        // where a loader transforms every mod's classes.
        return name.startsWith("net.minecraft") || name.startsWith("net.neoforged") || name.startsWith("net.fabricmc.api") || name.startsWith("net.fabricmc.loader") || name.startsWith("net.fabricmc.fabric")
                || name.startsWith("com.mojang") || name.startsWith("me.pridenia") || name.startsWith("me.lortseam") || name.startsWith("com.terraformersmc") || name.startsWith("mezz.")
                || name.startsWith("standin.") && !name.startsWith("standin.mixin.");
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
                    if(transformer != null) b = transformer.transformClassBytes(name, name, b);
                    c = defineClass(name, b, 0, b.length, domain(name));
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

    /** The class's code source is the folder or jar its bytes come from, as it would be on the game's own loader. */
    private ProtectionDomain domain(String name) throws IOException
    {
        String path = name.replace('.', '/') + ".class";
        String url = MixinHost.class.getClassLoader().getResource(path).toString();
        String root = url.startsWith("jar:") ? url.substring(4, url.indexOf("!/")) : url.substring(0, url.length() - path.length());
        return domains.computeIfAbsent(root, r -> {
            try
            {
                return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[])null), null, this, null);
            }
            catch(java.net.MalformedURLException e)
            {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public InputStream getResourceAsStream(String name)
    {
        return MixinHost.class.getClassLoader().getResourceAsStream(name);
    }
}
