package me.pridenia.mods.cci.client.gui.cci;

/**
 * A screen that changes the GUI scale, and the scale to put back when it closes.
 */
public interface IRescaled
{
    /**
     * This is the scale from before the first of a chain of rescaling screens opened. It is handed
     * along the chain and restored by the last one to close.
     */
    int getOriScale();

    void setOriScale(int oriScale);
}
