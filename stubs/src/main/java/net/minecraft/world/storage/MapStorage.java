// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

import java.io.*;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Saved data by name, kept in the save folder's data/NAME.dat as gzipped NBT ({"data": {...}}). */
public class MapStorage
{
    private final File dataDir;
    private final Map<String, WorldSavedData> loaded = new HashMap<>();

    public MapStorage(File saveDir)
    {
        this.dataDir = saveDir == null ? null : new File(saveDir, "data");
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name) // getOrLoadData
    {
        WorldSavedData data = loaded.get(name);
        if(data != null || dataDir == null) return data;
        File file = new File(dataDir, name + ".dat");
        if(!file.exists()) return null;
        try(DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file))))
        {
            data = clazz.getConstructor(String.class).newInstance(name);
            data.func_76184_a(new NBTTagCompound().read(in).func_74775_l("data"));
        }
        catch(Exception e)
        {
            // A failed read throws here, where Minecraft's MapStorage prints the error instead of
            // throwing.
            throw new RuntimeException("Failed to load saved data " + name, e);
        }
        loaded.put(name, data);
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) // setData
    {
        loaded.put(name, data);
    }

    public void func_75744_a() // saveAllData
    {
        for(Map.Entry<String, WorldSavedData> e : loaded.entrySet())
        {
            if(dataDir == null || !e.getValue().func_76188_b()) continue;
            NBTTagCompound root = new NBTTagCompound();
            root.func_74782_a("data", e.getValue().func_189551_b(new NBTTagCompound()));
            dataDir.mkdirs();
            try(DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(new File(dataDir, e.getKey() + ".dat")))))
            {
                root.write(out);
            }
            catch(IOException ex)
            {
                // A failed write also throws here; Minecraft prints it and goes on with the other
                // entries.
                throw new UncheckedIOException(ex);
            }
            e.getValue().func_76186_a(false);
        }
    }
}
