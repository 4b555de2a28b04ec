/*
 * Supplies the mod menu with a config screen factory: each request builds the mod's editor screen
 * through EventHandlerClient.getGuiInstance, passing the client instance and the screen to return
 * to.
 */
package me.pridenia.mods.cci.client.gui.cci;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.pridenia.mods.cci.client.core.EventHandlerClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi
{
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory()
    {
        return parent -> EventHandlerClient.getGuiInstance(class_310.method_1551(), parent);
    }
}
