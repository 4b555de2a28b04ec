// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.client;

/** The signed-in player. */
public class User
{
    private final String name;

    public User(String name)
    {
        this.name = name;
    }

    public String getName() { return name; }
}
