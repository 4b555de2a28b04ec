// Stand-in for the JEI plugin API (JEI can't be had here): only the members the parts call.
package mezz.jei.api;

import mezz.jei.api.registration.ISubtypeRegistration;
import net.minecraft.util.ResourceLocation;

public interface IModPlugin
{
    ResourceLocation getPluginUid();

    default void registerItemSubtypes(ISubtypeRegistration registration) {}
}
