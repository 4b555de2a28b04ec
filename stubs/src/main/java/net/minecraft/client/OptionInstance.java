// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client;

public class OptionInstance<T> extends net.minecraft.class_7172<T>
{
    private T value;

    public OptionInstance(T value)
    {
        this.value = value;
    }

    public T get() { return value; }
    /**
     * Any value is kept; the game rejects a value outside the option's range.
     */
    public void set(T value) { this.value = value; }
    @Override
    public T method_41753() { return value; }
    @Override
    public void method_41748(T value) { this.value = value; }
}
