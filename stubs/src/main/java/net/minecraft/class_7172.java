// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** SimpleOption, under its intermediary name: the Mojang-named OptionInstance extends it. */
public abstract class class_7172<T>
{
    public abstract T method_41753(); // getValue

    public abstract void method_41748(T value); // setValue
}
