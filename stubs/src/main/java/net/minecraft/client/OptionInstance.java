// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client;

public class OptionInstance<T>
{
    private T value;

    public OptionInstance(T value)
    {
        this.value = value;
    }

    public T get() { return value; }
    public void set(T value) { this.value = value; }
}
