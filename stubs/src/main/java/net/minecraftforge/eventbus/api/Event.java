// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.eventbus.api;

public class Event
{
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    /**
     * Any event can be canceled here; Forge throws unless it is cancelable.
     */
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
