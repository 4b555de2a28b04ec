// Stand-in for a mod loader's Mixin service bootstrap (no loader can be had here).
package standin.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandinMixinBootstrap implements IMixinServiceBootstrap
{
    @Override
    public String getName() { return "standin"; }

    @Override
    public String getServiceClassName() { return StandinMixinService.class.getName(); }

    @Override
    public void bootstrap() {}
}
