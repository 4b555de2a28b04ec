/*
 * Client proxy that, during mod pre-initialisation, links the block entity type to its renderer so
 * clients can draw it, replacing the common proxy's empty step.
 */
package me.pridenia.mods.gravitygun.client.core;

import me.pridenia.mods.gravitygun.client.render.EntityBlockRenderer;
import me.pridenia.mods.gravitygun.common.core.ProxyCommon;
import me.pridenia.mods.ichunutil.common.entity.EntityBlock;

import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class ProxyClient extends ProxyCommon
{
    @Override
    public void preInitMod()
    {
        RenderingRegistry.registerEntityRenderingHandler(EntityBlock.ENTITY_TYPE, EntityBlockRenderer::new);
    }
}
