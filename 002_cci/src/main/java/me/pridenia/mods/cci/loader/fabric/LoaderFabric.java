package me.pridenia.mods.cci.loader.fabric;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric's main initializer, run before the client one: sets up the folders and the log.
 */
public class LoaderFabric extends ContentCreatorIntegration implements ModInitializer
{
    @Override
    public void onInitialize()
    {
        modProxy = this;
        init();
    }
}
